/*
 * Routes a button click to one of two static AddNewPhrasePopup operations chosen by mode. The
 * arguments are held as untyped values and onClick casts them back for that mode, so arguments
 * that don't fit the mode fail with a ClassCastException only when the button is clicked.
 */
package com.melnolin.mesogjuhet.Popup

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.google.android.material.button.MaterialButton

import kotlin.jvm.internal.A
import kotlin.jvm.internal.E_2

class PopupClickListener(private val type: Any, private val data3: Any,
                         private val data: KeyEvent.Callback,
                         private val data2: Any, private val mode: Int) : View.OnClickListener {
    /**
     * Builds a mode 0 listener. The foreign-word field goes into data3 and the popup into data,
     * which matches the casts in the mode 0 branch.
     */
    constructor(editTextNativeWord: EditText, addNewPhrase: AddNewPhrasePopup, btnTranslate: MaterialButton, editTextForeignWord: EditText)
            : this(editTextNativeWord, editTextForeignWord, addNewPhrase, btnTranslate, 0)
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                data2 as MaterialButton
                data3 as EditText
                AddNewPhrasePopup.translateText(type as EditText, data as AddNewPhrasePopup,data2,data3,v)
            }
            1 ->{
            data as AddNewPhrasePopup
            data2 as MaterialButton
            AddNewPhrasePopup.toggleCategorySelection(type as A, data3 as E_2, data, data2, v)
            }
        }
    }
}
