/*
 * Lets the user write a new common phrase or edit an existing one, and saves it through
 * WordDetailsEditViewModel. initView can prefill the input from a CommonSpeed in the intent;
 * without one, save builds a new phrase with the intent's typeCode. Saving starts from the right
 * title text, or from the dialog that back and the left button show when the text has changed. The
 * screen closes once requestLiveData reports success, and each destroy posts a refresh on the bus.
 */
package com.quaberex.rongcloud.chat.commonwords

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import app.util.ToastUtils
import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.quaberex.rongcloud.databinding.ActivityWordDetailsEditBinding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.QuickClickUtil
import com.bralatec.commontool.utils.observe

/**
 * 常用语详情
 */
class WordDetailsEditActivity : QMBaseTitleBarVmActivity<WordDetailsEditViewModel>() {
    /**
     * Set in initView from the intent. Null means a new phrase; otherwise it holds the original
     * text that checkChange compares against.
     */
    private var commonSpeed: CommonSpeed? = null
    private val binding: ActivityWordDetailsEditBinding by binding(ActivityWordDetailsEditBinding::inflate)

    /**
     * Falls back to an empty string when the extra is missing, and is read only when a new phrase
     * is built.
     */
    private val typeCode: String by lazy {
        intent.getStringExtra("typeCode") ?: ""
    }

    override fun getLayoutView(): View = binding.root

    override fun initData() {
        binding.commonMessageInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the raw, untrimmed text, so "hello" with two trailing spaces shows
                // "7/50".
                binding.numsText.text = "${binding.commonMessageInput.text.length}/50"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onHeadLeftButtonClick(v: View?) {
        clickFinish()
    }

    override fun initView() {
        super.initView()
        setTitle("常用语")
        setmHeadRightText("保存")

        commonSpeed = intent.getParcelableExtra("commonSpeed")

        if (null != commonSpeed) {
            binding.commonMessageInput.setText(commonSpeed?.content)
            binding.numsText.text = "${binding.commonMessageInput.text.length}/50"
        }

        // The first RequestState has isSuccess null, so its first delivery does not close the
        // screen; only a successful save does.
        observe(mViewModel.requestLiveData, this::onRequestState)
    }

    private fun onRequestState(it: WordDetailsEditViewModel.RequestState) {
        if (it.isSuccess == true) {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key, so leaving by back goes through clickFinish's change check
        // instead of closing at once.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickFinish()
            true
        } else super.onKeyDown(keyCode, event)
    }

    private fun clickFinish() {
        val content = binding.commonMessageInput.text.toString().trim()
        // With no change the screen closes without asking: for example, an existing "hi" whose
        // input is "hi " trims to "hi". A changed text that is not empty offers to save, and an
        // empty one asks whether to discard.
        if (checkChange()) {
            if (content.isNotEmpty()) {
                CommonDialog.Builder(this@WordDetailsEditActivity)
                    .setTitle("提示")
                    .setMessage("是否保存此内容?")
                    .setPositiveButton("保存")
                    { _, _ ->
                        save()
                    }
                    .setNegativeButton("取消")
                    { _, _ ->
                        finish()
                    }
                    .create()?.show()
            } else if (content.isEmpty()) {
                isGiveUp()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onRightTextViewClick(view: View?) {
        if (QuickClickUtil.isQuickClick()) return
        save()
    }

    private fun save() {
        val content = binding.commonMessageInput.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showToast("请输入内容")
            return
        }
        // A new word takes the type code from the intent; an existing word is sent as a copy with
        // the new text. commonSpeed stays as it was, so after a failed save a retry or back still
        // sees the change.
        val speech = if (null == commonSpeed) {
            CommonSpeed(content, typeCode, null)
        } else {
            if (checkChange()) {
                commonSpeed!!.copy(content = content)
            } else {
                ToastUtils.showToast("内容暂无修改")
                return
            }
        }
        mViewModel.setCommonSpeech(speech)
    }

    private fun checkChange(): Boolean {
        val trim = binding.commonMessageInput.text.toString().trim()
        // True for any new phrase, even an empty one. For an existing phrase the trimmed input
        // must match the stored content exactly, so a change of case counts as an edit.
        return commonSpeed == null || trim != commonSpeed?.content
    }


    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, including after cancel or discard, so any observer of this key
        // is told regardless of the outcome.
        LiveDataBus.with("refresh_common_word", String::class.java)?.postValue(
            "refresh"
        )
    }

    private fun isGiveUp() {
        CommonDialog.Builder(this)
            .setTitle("提示")
            .setMessage("是否放弃词条常用语?")
            .setPositiveButton("放弃")
            { _, _ ->
                finish()
            }
            .setNegativeButton("取消")
            { _, _ ->
            }
            .create()?.show()
    }


}
