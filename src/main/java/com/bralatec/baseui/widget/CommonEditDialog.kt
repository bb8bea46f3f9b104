/*
 * Builds and shows a dialog with a title, one text field and up to two buttons, configured through
 * chained Builder setters. create() refuses a finishing Activity, inflates the edit layout and
 * shows it through an appcompat AlertDialog. It then sets the texts, the field's hint and its
 * width limit on the already-showing dialog. Button taps go to throttled listeners that read the
 * Builder's callback when clicked, hand the trimmed input to the confirm handler and close the
 * dialog.
 */
package com.bralatec.baseui.widget

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bralatec.baseui.R

/**
 *@Description: 自定义的输入对话框
 *@FileName: CommonEditDialog
 **/
class CommonEditDialog(context: Context?) : AlertDialog(context) {
    /**
     * *自定义dialog的Builder
     *
     */
    class Builder(private val context: Context) {
        private var hint: String? = null
        private var title: String? = null
        private var negativeButtonText: String? = null
        private var positiveButtonText: String? = null
        private var inputMaxEms: Int = 0
        /**
         * Internal so the click listeners can read it on each tap; a callback set after create()
         * is still used.
         */
        internal var callback: DialogCallBack? = null

        /**
         * Set the Dialog hint from resource
         */
        fun setHint(message: Int): Builder {
            this.hint = context.getText(message) as String
            return this
        }

        /**
         * Set the Dialog hint from string
         */
        fun setHint(hint: String?): Builder {
            this.hint = hint
            return this
        }

        fun setInputMaxEms(inputMaxEms: Int): Builder {
            // Zero or negative values are ignored and keep the previous setting, so zero stays the
            // "unset" value.
            if (inputMaxEms > 0) {
                this.inputMaxEms = inputMaxEms
            }
            return this
        }

        /**
         * Set the Dialog title from resource
         */
        fun setTitle(title: Int): Builder {
            this.title = context.getText(title) as String
            return this
        }

        /**
         * Set the Dialog title from String
         *
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Set the positive button text from resource
         *
         */
        fun setPositiveButton(positiveButtonText: Int): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            return this
        }

        /**
         * Set the positive button text from string
         *
         */
        fun setPositiveButton(positiveButtonText: String?): Builder {
            this.positiveButtonText = positiveButtonText
            return this
        }

        /**
         * Set the negative button text from resource
         *
         */
        fun setNegativeButton(negativeButtonText: Int): Builder {
            this.negativeButtonText = context.getText(negativeButtonText) as String
            return this
        }

        /**
         * Set the negative button text from string
         *
         */
        fun setNegativeButton(negativeButtonText: String?): Builder {
            this.negativeButtonText = negativeButtonText
            return this
        }

        /**
         * Set the DialogCallBack
         */
        fun setCallBask(callback: DialogCallBack): Builder {
            this.callback = callback
            return this
        }

        /**
         * Create the custom dialog
         *
         */
        fun create(): Dialog? {
            val builder = getDialog(context) ?: return null
            val currentView: View = LinearLayout.inflate(context, R.layout.edit_text_dialog_layout, null)
            val binNegative = currentView.findViewById<TextView>(R.id.bt_cancel)
            val binPositive = currentView.findViewById<TextView>(R.id.bt_confirm)
            val mTitle = currentView.findViewById<TextView>(R.id.tv_title)
            val inputET = currentView.findViewById<EditText>(R.id.et_content)
            builder.setView(currentView)
            // Shows the dialog at once, so the fields below are set while it is on screen.
            val dialog = setDialogConfig(context, builder)
            dialog.setCanceledOnTouchOutside(false)
            // Outside touches and the back key cannot close the dialog, so in this code the button
            // listeners are the way it closes.
            dialog.setCancelable(false)
            //title
            title?.let {
                mTitle.text = it
                mTitle.visibility = View.VISIBLE
            }
            //hint
            hint?.let {
                inputET.hint = it
            }

            //确定按钮
            positiveButtonText?.let {
                binPositive.text = it
                // A button appears only when its text was set. Unlike the common dialog, there is
                // no bottom bar to reveal.
                binPositive.visibility = View.VISIBLE
            }
            //取消按钮
            negativeButtonText?.let {
                binNegative.text = it
                binNegative.visibility = View.VISIBLE
            }

            if (inputMaxEms > 0) {
                // setMaxEms caps the field's width in ems. It places no limit on how many
                // characters can be typed.
                inputET.setMaxEms(inputMaxEms)
            }

            // Both buttons get listeners with an 800 ms throttle, even when hidden, and both share
            // the same input field.
            binPositive.setOnClickListener(CommonEditDialogConfirmClickListener(binPositive, 800L, this, inputET, dialog))
            binNegative.setOnClickListener(CommonEditDialogCancelClickListener(binNegative, 800L, this, inputET, dialog))

            return dialog
        }


        /**
         * 获取对话框
         *
         */
        private fun getDialog(context: Context): androidx.appcompat.app.AlertDialog.Builder? {
            return if (context is Activity && context.isFinishing) {
                null
            } else androidx.appcompat.app.AlertDialog.Builder(context)
        }

        /**
         * 对话框的配置
         *
         */
        private fun setDialogConfig(context: Context, builder: androidx.appcompat.app.AlertDialog.Builder): Dialog {
            // show() displays the dialog and supplies the window whose background and size are set
            // below.
            val dialog = builder.show()
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            if (context is Activity) {
                val screen: Display = context.windowManager.defaultDisplay
                val dialogWindow = dialog.window
                val lp = dialogWindow!!.attributes
                // Width is 80% of the display width, truncated, so a 720-pixel display gives 576.
                // Non-Activity contexts keep the default width.
                lp.width = (screen.width * 0.8).toInt()
                lp.gravity = Gravity.CENTER

                //设置属性
                dialogWindow.attributes = lp
            }
            return dialog
        }

    }

    /**
     * 自定义dialog处理的回调监听
     */
    interface DialogCallBack {
        /**
         * Receives the field's text with leading and trailing whitespace removed, so an all-blank
         * input arrives as an empty string.
         */
        fun onButtonConfirmClick(name: String?)

        /**
         * Called before the keyboard is handled and the dialog dismissed. It receives no input
         * text.
         */
        fun onButtonCancelClick()
    }
}
