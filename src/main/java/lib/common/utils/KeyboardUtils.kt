/*
 * Opens or closes the soft keyboard through the InputMethodManager system service.
 */
package lib.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    /**
     * Focuses [view] and opens the soft keyboard for it.
     */
    fun showKeyboard(view: EditText) {
        // Focus comes first because the keyboard is shown for the view taking input.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is a soft request that the system may decline, for example with a hardware
        // keyboard attached.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Closes the soft keyboard opened for [view]'s window.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A detached view has a null windowToken, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
