/*
 * Handles the edit dialog's cancel button. For each accepted tap it records the time, runs the
 * Builder's cancel callback if set, passes the field to KeyboardUtils.hideKeyboard and then
 * dismisses the dialog.
 */
package com.bralatec.baseui.widget

import android.app.Dialog
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime
import lib.common.utils.KeyboardUtils

class CommonEditDialogCancelClickListener(private val clickView: View, private val time: Long, private val builder: CommonEditDialog.Builder, private val inputEt: EditText, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // A tap counts if more than time ms have passed since the last accepted one, or if the
        // view is Checkable.
        if (currentClickTime - clickView.getLastClickTime() > time || clickView is Checkable) {
            clickView.setLastClickTime(currentClickTime)

            builder.callback?.let {
                it.onButtonCancelClick()
            }
            KeyboardUtils.hideKeyboard(inputEt)
            dialog.dismiss()
        }
    }

}
