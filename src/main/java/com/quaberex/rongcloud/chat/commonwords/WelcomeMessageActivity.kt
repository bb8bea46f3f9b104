/*
 * Loads the saved welcome message, shows it in an input and a switch, and sends edits back through
 * the view model. initData registers this activity as the text watcher and asks for the current
 * setting. The result comes back through requestLiveData into onRequestState, which keeps the
 * object in info and fills the views. A save reuses that kept object when there is one, and
 * onNewState closes the screen once the save result carries refreshFinish.
 */
package com.quaberex.rongcloud.chat.commonwords

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util.ToastUtils
import com.quaberex.rongcloud.chat.model.WelcomeMessage
import com.quaberex.rongcloud.databinding.ActivityWelcomeMessageBinding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.observe
import com.bralatec.commontool.utils.singleClick

class WelcomeMessageActivity : QMBaseTitleBarVmActivity<WelcomeViewModel>(), TextWatcher {

    private val binding by binding(ActivityWelcomeMessageBinding::inflate)

    /**
     * Holds the object last loaded or built on save; it stays null until one of these happens, so
     * a save made before loading ends builds a new object.
     */
    private var info: WelcomeMessage? = null

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {
        binding.welcomeMessageInput.addTextChangedListener(this)

        mViewModel.getWelcomeSpeech()
    }

    override fun initView() {
        super.initView()

        setTitle("欢迎语")

        //保存设置
        binding.saveSettingText.singleClick {
            // The text is trimmed first, so input of only spaces counts as empty and is stopped
            // with a toast before any request is made.
            val welcomeText = binding.welcomeMessageInput.text.toString().trim()

            if (welcomeText.isEmpty()) {
                ToastUtils.showToast("请输入欢迎语")
                return@singleClick
            }

            // The switch becomes the int flag 1 or 0, the same encoding that onRequestState reads
            // back with == 1.
            val isOpen = if (binding.switchOpenImage.isChecked) 1 else 0

            // Changing the loaded object in place keeps its other fields, such as the middle
            // constructor value that a new object leaves null.
            if (info == null) {
                info = WelcomeMessage(isOpen, null, welcomeText)
            } else {
                info?.welcomeSpeech = welcomeText
                info?.autoSendWelcomeMsg = isOpen
            }

            info?.let {
                mViewModel.setWelcomeSpeech(it)
            }
        }

        observe(mViewModel.requestLiveData, ::onRequestState)
    }

    private fun onRequestState(state: WelcomeViewModel.RequestState) {
        state.info?.let {
            info = it

            // Any value other than 1 leaves the switch off.
            binding.switchOpenImage.isChecked = it.autoSendWelcomeMsg == 1
            // setText fires onTextChanged, so the counter also shows the loaded text's length.
            binding.welcomeMessageInput.setText(it.welcomeSpeech)
        }
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)

        // Only a non-null refreshFinish closes the screen, and the view model sets it only after a
        // successful save.
        state.refreshFinish?.let {
            finish()
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Shows the current length over 50; for example, 12 characters gives "12/50".
        binding.numsText.text = "${binding.welcomeMessageInput.text.length}/50"
    }
}
