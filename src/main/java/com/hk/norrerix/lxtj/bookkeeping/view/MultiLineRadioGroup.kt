/*
 * Makes RadioButton children of a GridLayout mutually exclusive, so one radio selection can span
 * several rows and columns. As each RadioButton is attached, a hierarchy listener gives it an id
 * if needed and registers a shared checked-change listener, and removes that listener when the
 * button is detached. That listener and addView share mCheckedId and protectFromCheckedChange:
 * they uncheck the previous button with the flag set, then record the new id. Every selection
 * change goes through updateCheckedId, which notifies the registered OnCheckedIdChangeListener.
 */
package com.hk.norrerix.lxtj.bookkeeping.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.RadioButton

class MultiLineRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * Id of the checked button, or -1 when none; because it is a public var, assigning it directly
     * neither unchecks any button nor fires the listener.
     */
    var mCheckedId = -1
    /**
     * True only while this class unchecks the previous button, so the callback caused by that
     * unchecking returns early instead of re-entering the selection logic.
     */
    private var protectFromCheckedChange = false
    private var checkedIdListener: OnCheckedIdChangeListener? = null

    private val childOnCheckedChangeListener = CheckedChangeListener()
    private val passThroughListener = HierarchyChangeListener()

    init {
        // Wires each RadioButton child as it is attached.
        super.setOnHierarchyChangeListener(passThroughListener)
    }

    /**
     * Interface definition for a callback to be invoked when the checked selection changes in
     * a [MultiLineRadioGroup].
     */
    interface OnCheckedIdChangeListener {
        /**
         * Called when the checked selection changes.
         */
        fun onCheckedIdChanged(group: MultiLineRadioGroup, checkedId: Int)
    }

    /**
     * Example: adding an already checked button while id 5 is checked unchecks button 5 and
     * reports the new id before the child is attached.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioButton) {
            val button = child
            if (button.isChecked) {
                // The id is needed now to record the selection; the hierarchy listener only runs
                // once the button is attached.
                if (button.id == View.NO_ID) {
                    button.id = View.generateViewId()
                }
                protectFromCheckedChange = true
                if (mCheckedId != -1) {
                    findViewById<View>(mCheckedId)?.let { current ->
                        if (current is RadioButton) {
                            current.isChecked = false
                        }
                    }
                }
                protectFromCheckedChange = false
                // The listener is notified here, before super.addView attaches the child.
                updateCheckedId(button.id)
            }
        }
        super.addView(child, index, params)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedIdChangeListener) {
        this.checkedIdListener = listener
    }

    private inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        /**
         * Example: the user checks B while A is checked; A is unchecked with the flag set, so A's
         * callback is ignored, and then B's id is recorded and reported.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (protectFromCheckedChange) {
                return
            }

            protectFromCheckedChange = true
            if (mCheckedId != -1) {
                findViewById<View>(mCheckedId)?.let { current ->
                    if (current is RadioButton) {
                        current.isChecked = false
                    }
                }
            }

            protectFromCheckedChange = false
            // The listener also runs when a button is unchecked; a cleared button leaves nothing
            // checked, so -1 is reported.
            val id = if (isChecked) buttonView.id else -1
            updateCheckedId(id)
        }
    }

    /**
     * Only place in this class that changes mCheckedId; it fires the listener on every call, even
     * when the id has not changed.
     */
    private fun updateCheckedId(id: Int) {
        mCheckedId = id
        checkedIdListener?.onCheckedIdChanged(this, mCheckedId)
    }

    private inner class HierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            // Only RadioButtons take part in selection; other children are laid out without
            // listeners.
            if (parent == this@MultiLineRadioGroup && child is RadioButton) {
                // A real id is required because selection is tracked and later looked up through
                // findViewById(mCheckedId).
                if (child.id == View.NO_ID) {
                    child.id = View.generateViewId()
                }
                child.setOnCheckedChangeListener(childOnCheckedChangeListener)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent == this@MultiLineRadioGroup && child is RadioButton) {
                child.setOnCheckedChangeListener(null)
            }
        }
    }
}
