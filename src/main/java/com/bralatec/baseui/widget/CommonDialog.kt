/*
 * Builds and shows a confirmation dialog whose title, message and up to two buttons come from
 * values collected by chained Builder setters. create() checks the context, inflates the tip
 * layout and shows it through an appcompat AlertDialog, and only then fills in the texts and
 * attaches the button listeners, so the dialog is already on screen when create() returns. The
 * button listeners keep a reference to the Builder and read its listener fields when clicked, and
 * each click that passes their throttle dismisses the dialog.
 */
package com.bralatec.baseui.widget

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralatec.baseui.R

/**
 * *自定义的对话框
 *
 */
class CommonDialog(context: Context?) : AlertDialog(context) {
    /**
     * *自定义dialog的Builder
     *
     */
    class Builder(private val context: Context) {
        private var message: String? = null
        private var spannableMessage: SpannableStringBuilder? = null
        private var title: String? = null
        private var negativeButtonText: String? = null
        private var positiveButtonText: String? = null
        /**
         * Internal so the two button click listeners can read it at click time; a listener
         * assigned to the Builder after create() still affects the shown dialog.
         */
        internal var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        internal var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        /**
         * Set the Dialog message from resource
         *
         */
        fun setMessage(message: Int): Builder {
            // Context.getText returns a CharSequence, and this cast succeeds only when the
            // resource text is a plain String.
            this.message = context.getText(message) as String
            return this
        }

        /**
         * Set the Dialog message from string
         *
         */
        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        /**
         * Set the Dialog message from SpannableStringBuilder
         *
         */
        fun setSpannableMessage(message: SpannableStringBuilder?): Builder {
            // Kept apart from message. When both are set, create() writes this one last, so it
            // replaces the plain message in the content view.
            spannableMessage = message
            return this
        }

        /**
         * Set the Dialog title from resource
         *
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
         * Set the positive button resource and it's listener
         *
         */
        fun setPositiveButton(positiveButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            positiveButtonClickListener = listener
            return this
        }

        /**
         * Set the positive button text and it's listener
         *
         */
        fun setPositiveButton(positiveButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = positiveButtonText
            positiveButtonClickListener = listener
            return this
        }

        /**
         * Set the negative button resource and it's listener
         *
         */
        fun setNegativeButton(negativeButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = context.getText(negativeButtonText) as String
            negativeButtonClickListener = listener
            return this
        }

        /**
         * Set the negative button text and it's listener
         *
         */
        fun setNegativeButton(negativeButtonText: String?, listener: DialogInterface.OnClickListener? = null): Builder {
            this.negativeButtonText = negativeButtonText
            negativeButtonClickListener = listener
            return this
        }

        /**
         * Create the custom dialog
         *
         */
        fun create(): Dialog? {
            // Returns null without building anything when the context is a finishing Activity, so
            // callers must handle a null dialog.
            val builder = getDialog(context) ?: return null
            val currentView: View = LinearLayout.inflate(context, R.layout.tip_dialog_view, null)
            val binNegative = currentView.findViewById<TextView>(R.id.tv_cancel)
            val binPositive = currentView.findViewById<TextView>(R.id.tv_confirm)
            val mTitle = currentView.findViewById<TextView>(R.id.tv_title)
            val mContent = currentView.findViewById<TextView>(R.id.tv_content)
            val bottomView = currentView.findViewById<LinearLayout>(R.id.ll_bottom)
            builder.setView(currentView)
            // Shows the dialog immediately, so the content view below is filled in while the
            // dialog is already showing.
            val dialog = setDialogConfig(context, builder)
            dialog.setCanceledOnTouchOutside(false)
            // With both cancel flags off, neither an outside touch nor the back key closes the
            // dialog, so in this code the button listeners are the way it closes.
            dialog.setCancelable(false)
            //title
            title?.let {
                mTitle.text = it
                mTitle.visibility = View.VISIBLE
            }
            //内容
            message?.let {
                mContent.text = it
                mContent.visibility = View.VISIBLE
            }
            //spannable内容
            spannableMessage?.let {
                // LinkMovementMethod makes clickable spans in the text respond to taps, and START
                // gravity aligns the content to the leading edge.
                mContent.text = it
                mContent.visibility = View.VISIBLE
                mContent.movementMethod = LinkMovementMethod.getInstance()
                mContent.gravity = Gravity.START
            }
            //确定按钮
            positiveButtonText?.let {
                binPositive.text = it
                binPositive.visibility = View.VISIBLE
                // The bottom bar becomes visible as soon as either button has text. With neither
                // set, it keeps whatever visibility the layout gives it.
                bottomView.visibility = View.VISIBLE
            }
            //取消按钮
            negativeButtonText?.let {
                binNegative.text = it
                binNegative.visibility = View.VISIBLE
                bottomView.visibility = View.VISIBLE
            }

            // Listeners are attached even to buttons without text. A second tap within 800 ms of
            // the last accepted one is ignored.
            binPositive.setOnClickListener(CommonDialogPositiveClickListener(binPositive, 800L, this, dialog))
            binNegative.setOnClickListener(CommonDialogNegativeClickListener(binNegative, 800L, this, dialog))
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
            // show() displays the dialog and supplies the window whose background and size are
            // changed below.
            var dialog = builder.show()
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            if (context is Activity) {
                val screen: Display = context.windowManager.defaultDisplay
                val dialogWindow = dialog.window
                val lp = dialogWindow!!.attributes
                // Width is 80% of the display width in pixels, truncated, so a 1080-pixel display
                // gives 864. Contexts that are not an Activity keep the default window width.
                lp.width = (screen.width * 0.8).toInt()
                lp.gravity = Gravity.CENTER

                //设置属性
                dialogWindow.attributes = lp
            }
            return dialog
        }

    }
}
