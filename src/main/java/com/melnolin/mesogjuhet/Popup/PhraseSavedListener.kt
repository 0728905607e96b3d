/*
 * After an insert completes, appends the saved phrase to the popup's list, refreshes the adapter,
 * scrolls to the new last row and closes the popup.
 */
package com.melnolin.mesogjuhet.Popup

import com.melnolin.mesogjuhet.Interfaces.Insert
import com.melnolin.mesogjuhet.Model.PhrasesJSON

class PhraseSavedListener(
    private val popup: AddNewPhrasePopup,
    private val item: PhrasesJSON
) : Insert {
    override fun onInsertComplete() {
        popup.phrasesJSON.add(item)
        popup.adapter.notifyDataSetChanged()
        val lastItemPosition = popup.listView.adapter.count - 1
        popup.listView.smoothScrollToPosition(lastItemPosition)
        popup.dismiss()
    }
}
