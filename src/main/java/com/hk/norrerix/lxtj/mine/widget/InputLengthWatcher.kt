package com.hk.norrerix.lxtj.mine.widget

import android.text.Editable
import android.text.TextWatcher

/** Keeps the feedback text within [maxLength] characters by cutting off what goes beyond. */
class InputLengthWatcher(private val maxLength: Int = 200) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The delete calls this watcher again. That second pass finds the length within maxLength
        // and stops.
        if (s != null && s.length > maxLength) s.delete(maxLength, s.length)
    }
}
