package com.hk.norrerix.lxtj.bookkeeping.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that refuses emoji: typed or pasted text holding one is dropped as a whole.
 */
class ContainsEmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        // Added to the existing filters, so a maxLength from XML still applies. Returning "" drops
        // the whole insert; null keeps it as typed.
        filters = filters + InputFilter { source, start, end, _, _, _ ->
            if ((start until end).any { isEmoji(source[it]) }) "" else null
        }
    }

    /**
     * Emoji lie outside the basic plane (surrogate pairs) or in the symbol and dingbat blocks,
     * often followed by a variation selector.
     */
    private fun isEmoji(c: Char): Boolean =
        Character.isSurrogate(c) || c in '\u2600'..'\u27BF' || c == '\uFE0F' || c == '\u200D'
}
