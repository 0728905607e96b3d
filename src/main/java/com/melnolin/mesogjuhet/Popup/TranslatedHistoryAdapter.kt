/*
 * Supplies rows for the translator history list, each showing a word pair with buttons to speak,
 * delete or save it. The save button's icon and its toggle look up the row's word pair in
 * translatedSavedList through the popup, and keep that list, the popup's database and the icon in
 * step. Both lists are the caller's own mutable objects and are changed in place, so the popup
 * sees every save and delete. Deleting removes the entry from the database and from the history
 * list, then calls notifyDataSetChanged so rows and their captured positions are rebuilt.
 */
package com.melnolin.mesogjuhet.Popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView

import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Translator.TranslatorHistory
import com.melnolin.mesogjuhet.Util.AnimationHelper

class TranslatedHistoryAdapter(
    private val translatorHistoryList: MutableList<TranslatorHistory>,
    private val popup: TranslatedActivityPopup,
    private val translatedSavedList: MutableList<PhrasesJSON>,
    ) : BaseAdapter() {
    override fun getCount(): Int {
        return translatorHistoryList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call without using convertView, so each row's listeners
        // are bound to the position it was built for.
        val inflater = popup.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.activity_translated_popup_listview, null)
        // Find & configure views
        val nativeW = rowView.findViewById<TextView>(R.id.txtNativeWord)!!
        val foreignW = rowView.findViewById<TextView>(R.id.txtForeignWord)!!
        val watchLanguages = rowView.findViewById<TextView>(R.id.txtDialogLanguage)!!
        val btnPlayTranslatedItem = rowView.findViewById<ImageButton>(R.id.btnPlayTranslatedItem)!!
        val btnDeleteTranslatedItem = rowView.findViewById<ImageButton>(R.id.btnDeleteTranslatedItem)!!
        val btnSaveTranslatedItem = rowView.findViewById<ImageButton>(R.id.btnSaveTranslatedItem)!!

        nativeW.text = translatorHistoryList[position].nativeW
        foreignW.text = translatorHistoryList[position].foreignW
        watchLanguages.text = translatorHistoryList[position].languages

        // An entry whose languages text equals the popup's pair in reverse order gets its words
        // swapped into a new TranslatorHistory that holds only the two words, so lookup and saving
        // use the popup's current orientation. For example, with native English and foreign
        // German, an entry tagged "German - English" with Hallo/Hello is treated as Hello/Hallo.
        var history= translatorHistoryList[position]
        val reversedNative = popup.foreignLanguage + " - " + popup.nativeLanguage
        if (translatorHistoryList[position].languages.equals(reversedNative)) {
            history = TranslatorHistory().apply {
                this.nativeW = translatorHistoryList[position].foreignW
                this.foreignW = translatorHistoryList[position].nativeW
            }
        }

        // When nothing is saved yet, the icon is left as the layout declares it.
        if(translatedSavedList.isNotEmpty()){
            if (popup.containsTranslatedHistoryItem(translatedSavedList,history.nativeW, history.foreignW))
                btnSaveTranslatedItem.setImageResource(popup.saveOn)
            else
                btnSaveTranslatedItem.setImageResource(popup.saveOff)
        }
        btnSaveTranslatedItem.setOnClickListener { view ->
            view.startAnimation(AnimationHelper.scaleAnimation(popup.activity))
            // An empty saved list skips the lookup: the pair is saved and added with only its two
            // words set.
            if (translatedSavedList.isEmpty()) {
                btnSaveTranslatedItem.setImageResource(popup.saveOn)
                popup.database.insertHistorySaved(history)
                val phrasesJSON = PhrasesJSON()
                phrasesJSON.nativeW = history.nativeW
                phrasesJSON.foreignW = history.foreignW
                translatedSavedList.add(phrasesJSON)
            } else {
                // Tapping an already saved pair removes it from the translator_History_Saved table
                // and from the list; otherwise it is saved and appended.
                if (popup.containsTranslatedHistoryItem(translatedSavedList,history.nativeW, history.foreignW)) {
                    btnSaveTranslatedItem.setImageResource(popup.saveOff)
                    popup.database.deleteHistorySaved(history.nativeW, history.foreignW,"translator_History_Saved")
                    popup.deleteTranslatedHistoryItemIfExists(translatedSavedList,history.nativeW, history.foreignW)
                } else {
                    popup.database.insertHistorySaved(history)
                    btnSaveTranslatedItem.setImageResource(popup.saveOn)
                    val phrasesJSONTemp = PhrasesJSON().apply {
                        setAllData(
                            history.nativeW,
                            history.foreignW,
                            false,
                            "",
                            0,
                            true
                        )
                    }

                    translatedSavedList.add(phrasesJSONTemp)
                }
            }
        }

        // Playback speaks the entry's stored foreignW, not the swapped pair, after a volume check.
        // An active subscription selects ttsManagerGoogle; otherwise ttsManager is used.
        btnPlayTranslatedItem.setOnClickListener { view ->
            view.startAnimation(AnimationHelper.scaleAnimation(popup.activity))
            foreignW.startAnimation(AnimationHelper.textViewAnimation(popup.activity))
            popup.methodCalled.checkVolumeLevel()
            if (SubscriptionManager.isActiveSubscription(popup.activity)) {
                popup.ttsManagerGoogle.convertTextToSpeechSC(
                    translatorHistoryList[position].foreignW,
                    translatorHistoryList[position].textToSpeach
                )
            } else {
                popup.ttsManager.convertTextToSpeech(
                    translatorHistoryList[position].foreignW,
                    0.toFloat(), translatorHistoryList[position].textToSpeach
                )
            }
        }

        btnDeleteTranslatedItem.setOnClickListener { view ->
            view.startAnimation(AnimationHelper.scaleAnimation(popup.activity))
            // The row is deleted from the database by id before removeAt, because after removal
            // this position would point at the next entry.
            popup.database.deleteRowFromTranslatorHistory(translatorHistoryList[position].id.toInt())
            translatorHistoryList.removeAt(position)
            notifyDataSetChanged()
        }
        return rowView
    }

}
