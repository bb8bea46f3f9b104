/*
 * Handles taps on the common dialog's confirm button. It calls the Builder's positive listener, if
 * set, with BUTTON_POSITIVE and then dismisses the dialog.
 */
package com.bralatec.baseui.widget

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.Checkable
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime

class CommonDialogPositiveClickListener(private val clickView: View, private val time: Long, private val builder: CommonDialog.Builder, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickView.getLastClickTime() > time || clickView is Checkable) {
            // The time is stored before the listener runs and dismiss() comes after it, so a
            // listener that throws leaves the dialog open.
            clickView.setLastClickTime(currentClickTime)

            builder.positiveButtonClickListener?.let {
                it.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            dialog.dismiss()
        }
    }

}
