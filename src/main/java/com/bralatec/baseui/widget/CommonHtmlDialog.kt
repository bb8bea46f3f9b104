/*
 * A builder that forwards each setter to CommonDialog.Builder and returns itself for chaining, so
 * a dialog with a spanned message is built by the same code as the plain dialogs. The outer class
 * holds only this Builder.
 */
package com.bralatec.baseui.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder

/**
 * 富文本提示框: CommonDialog with a styled message whose links can be clicked.
 */
class CommonHtmlDialog(context: Context?) : AlertDialog(context) {

    class Builder(context: Context) {
        /**
         * All settings are stored in this delegate; create() returns whatever it builds, including
         * its null for a finishing Activity.
         */
        private val builder = CommonDialog.Builder(context)

        fun setTitle(title: String?): Builder {
            builder.setTitle(title)
            return this
        }

        /**
         * The message keeps its spans; ClickableSpans react to clicks.
         */
        fun setSpannableMessage(message: SpannableStringBuilder?): Builder {
            builder.setSpannableMessage(message)
            return this
        }

        fun setPositiveButton(positiveButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            builder.setPositiveButton(positiveButtonText, listener)
            return this
        }

        fun setNegativeButton(negativeButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            builder.setNegativeButton(negativeButtonText, listener)
            return this
        }

        /**
         * Builds and shows the dialog; null for an Activity that is finishing.
         */
        fun create(): Dialog? = builder.create()
    }
}
