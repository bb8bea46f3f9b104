/*
 * Builds a bottom-anchored, screen-wide dialog holding a month calendar in single-select mode. The
 * constructor only captures the activity's view binding and default display. builder() must run
 * first, because it wires the close button and calendar listeners and creates the lateinit dialog
 * that dismiss(), show() and the two setters use. Picking a day forwards it to
 * onCalendarChangedListener and closes the dialog.
 */
package com.ralvarel.pharmacist.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.SelectDateDialogLayoutBinding
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.lastClickTime
import com.necer.enumeration.SelectedModel
import com.necer.listener.OnCalendarChangedListener
import kotlin.Lazy

class SelectDateDialog constructor(context: AppCompatActivity) {
    private val bindingDelegate : Lazy<SelectDateDialogLayoutBinding> = context.binding(SelectDateDialogLayoutBinding::inflate)
    private val binding get() = bindingDelegate.value

    private val context: Context = context

    private val display: Display?
    private lateinit var dialog: Dialog

    /**
     * Called only when the calendar reports a non-null date; changes that carry no date never
     * reach it.
     */
    var onCalendarChangedListener: OnCalendarChangedListener? = null

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    fun builder(): SelectDateDialog {
        // 获取Dialog布局
        binding.apply {
            titleTv.text = "请选择日期"
            root.minimumWidth = display!!.width

            ivClose.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (currentTimeMillis - ivClose.lastClickTime > 800L || ivClose is Checkable) {
                    ivClose.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }

            monthCalendar.selectedMode = SelectedModel.SINGLE_UNSELECTED

            // Every change rewrites the header with year and month, but the listener and dismissal
            // run only when date is non-null, so the dialog stays open until a day is chosen.
            monthCalendar.setOnCalendarChangedListener { baseCalendar, year, month, date ->
                resultTv.text = "${year}年${month}月"
                date?.run {
                    onCalendarChangedListener?.onCalendarChange(baseCalendar, year, month, date)
                    dialog.dismiss()
                }
            }
            // Tapping a date the calendar marks as disabled closes the dialog without notifying
            // onCalendarChangedListener.
            monthCalendar.setOnClickDisableDateListener {
                dialog.dismiss()
            }
        }

        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)

        dialog.setContentView(binding.root)
        val dialogWindow = dialog.window!!

        // Left-bottom gravity with zero offsets and the full display width pins the dialog across
        // the bottom edge; the attributes are reassigned so the window applies them.
        dialogWindow.setGravity(Gravity.LEFT or Gravity.BOTTOM)

        dialogWindow.attributes.apply {
            x = 0
            y = 0
            width = display!!.width
            dialogWindow.attributes = this
        }
        return this
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun setCancelable(cancel: Boolean): SelectDateDialog {
        dialog.setCancelable(cancel)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): SelectDateDialog {
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun show() {
        dialog.show()
    }
}
