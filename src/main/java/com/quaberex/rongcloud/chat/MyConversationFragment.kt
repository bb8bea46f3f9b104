/*
 * Extends the RongCloud conversation screen into a group inquiry chat with an action panel and
 * dialogs driven by an activity-scoped ConversationViewModel. On view creation it reads the target
 * id, portrait URI and conversation type from the host activity's intent and stores the id in the
 * view model. The view model's last-inquiry LiveData decides whether the panel and input extension
 * show, and incoming order messages trigger a reload of it. Panel actions either call view model
 * requests, whose LiveData results open dialogs, or start activities whose results
 * onActivityResult turns into messages or view model calls.
 */
package com.quaberex.rongcloud.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.commonwords.SelectCancelReasonActivity
import com.quaberex.rongcloud.chat.commonwords.WordDetailsActivity
import com.quaberex.rongcloud.chat.dialog.SelectBillDialog
import com.quaberex.rongcloud.chat.dialog.SelectCancelReasonDialog
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.chat.model.TemplateBean
import com.quaberex.rongcloud.extension.ExpandBean
import com.quaberex.rongcloud.extension.ExpandRecyclerView
import com.quaberex.rongcloud.message.CreateOrderMessage
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.setVisibility

import app.rongcloud.expand.ExpandListener
import app.util.ToastUtils

import io.rong.imkit.IMCenter
import io.rong.imkit.RongIM
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.event.actionevent.ClearEvent
import io.rong.imkit.event.actionevent.DeleteEvent
import io.rong.imkit.event.actionevent.DownloadEvent
import io.rong.imkit.event.actionevent.InsertEvent
import io.rong.imkit.event.actionevent.MessageEventListener
import io.rong.imkit.event.actionevent.RecallEvent
import io.rong.imkit.event.actionevent.RefreshEvent
import io.rong.imkit.event.actionevent.SendEvent
import io.rong.imkit.event.actionevent.SendMediaEvent
import io.rong.imkit.manager.SendImageManager
import io.rong.imkit.manager.SendMediaManager
import io.rong.imkit.picture.PictureSelector
import io.rong.imkit.picture.config.PictureMimeType
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.GroupUserInfo
import io.rong.imkit.utils.PermissionCheckUtil
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

import java.util.Locale

/**
 * 问诊会话界面
 */
class MyConversationFragment : ConversationFragment() {

    /**
     * Rebuilt on each templateliveData emission, so it holds only the latest bill dialog.
     */
    private var selectBillDialog: SelectBillDialog? = null
    private var selectCancelReasonDialog: SelectCancelReasonDialog? = null

    /**
     * Both views are looked up in onCreateView from the superclass layout and stay null if that
     * layout lacks the ids, so every use goes through a null-safe call.
     */
    private var gpExtension: Group? = null
    private var expandRecyclerView: ExpandRecyclerView? = null

    companion object {
        private const val REQUEST_CODE_PICTURE_SELECT = 23

        @JvmStatic
        fun newInstance(rcloudGroupId: String?) = MyConversationFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_GROUP_ID, rcloudGroupId ?: "")
            }
        }

        private const val KEY_GROUP_ID = "rcloudGroupId"
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. It is
     * lazy because requireActivity throws until the fragment is attached.
     */
    val mViewModel by lazy {
        ViewModelProvider(requireActivity())[ConversationViewModel::class.java]
    }

    private var mTargetId: String? = null
    private var rcloudMemberPortraitUri: String? = null
    /**
     * Starts as GROUP and is replaced only when the intent carries a "ConversationType" extra.
     */
    private var mConversationType: Conversation.ConversationType? = Conversation.ConversationType.GROUP


    /**
     * Always sends as a GROUP conversation with a fixed push text. The callbacks only log, so a
     * failed send is not shown to the user.
     */
    private fun sendMessage(targetId: String, bean: String) {
        val msg = Message.obtain(
            targetId, Conversation.ConversationType.GROUP,
            TextMessage.obtain(bean)
        )
        val pushContent = "文字消息"
        RongIM.getInstance().sendMessage(
            msg, pushContent, null, object : IRongCallback.ISendMessageCallback {

                //消息成功存到本地数据库的回调
                override fun onAttached(message: Message) {
                    LogUtil.i("onAttached  " + message.toString())
                }

                //消息发送成功的回调
                override fun onSuccess(message: Message) {
                    LogUtil.i("onSuccess  " + message.toString())
                }

                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                    LogUtil.i("onError  " + errorCode.name)
                }
            })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass builds the whole layout; mRongExtension is an inherited field reassigned
        // here from that same view tree.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        expandRecyclerView = superView?.findViewById(R.id.expand_view)
        mRongExtension = superView?.findViewById(R.id.rc_extension)
        gpExtension = superView?.findViewById(R.id.gp_extension)
        return superView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        IMCenter.getInstance().removeMessageEventListener(messageEventListener)
    }

    /** The listener onViewCreated adds, removed with the view so each send posts once. */
    private var messageEventListener: MessageEventListener? = null


    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created. Any denied permission shows a toast. If the result map
     * has no false entries, including an empty map, the gallery opens.
     */
    private val requestImagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
            val deniedList: List<String> =
                ArrayList(result.filter { !it.value }.keys)
            if (deniedList.isNotEmpty()) {
                ToastUtils.showToast("权限已拒绝，无法图片")
            } else {
                openPictureSelector(this)
            }
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the activity intent, not from the argument newInstance stores.
        mTargetId = activity?.intent?.getStringExtra("targetId")
        mViewModel.rcloudGroupId = mTargetId ?: ""
        rcloudMemberPortraitUri = activity?.intent?.getStringExtra("rcloudMemberPortraitUri")
        val type = activity?.intent?.getStringExtra("ConversationType")
        if (null != type) {
            // Uppercasing with Locale.US avoids locale-specific case rules, so "group" becomes
            // GROUP. valueOf throws IllegalArgumentException for a name with no matching constant.
            mConversationType =
                Conversation.ConversationType.valueOf(type.uppercase(Locale.US))
        }
        //群成员信息提供者，对方成员时刷新其头像
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(
            { groupId: String, userId: String ->
                if (groupId == mTargetId && userId != UserInfoManager.rongInfo?.rcloudUserId) {
                    try {
                        RongIM.getInstance().refreshUserInfoCache(
                            UserInfo(
                                userId, "", Uri.parse(rcloudMemberPortraitUri)
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
                // Every lookup, matching or not, answers with an empty nickname.
                GroupUserInfo(groupId, userId, "")
            }, true
        )
        // The panel listener is set before observers start, so actions work once the auth list
        // arrives. refreshTime sends another last-inquiry request after the one startObserve
        // makes.
        initExpandView()
        startObserve()
        refreshTime()


        // Each send and each panel action posts here. Treatment is started only when the loaded
        // status is exactly "1", so with no inquiry loaded nothing is called.
        LiveDataBus.with("send_set_treat", Boolean::class.java)?.observe(viewLifecycleOwner) {
            //需要将会话状态问"进行中"
            if (mViewModel.doctorLastInquiry.value?.consultStatus == "1") {
                mViewModel.doctorStartTreat(mViewModel.doctorLastInquiry.value?.guid)
            }
        }

        // Only the two send callbacks act; both post true so that text and media sends are handled
        // the same way.
        IMCenter.getInstance().addMessageEventListener(object :
            MessageEventListener {
            override fun onSendMessage(event: SendEvent?) {
                LiveDataBus.with("send_set_treat", Boolean::class.java)
                    ?.postValue(true)
            }

            override fun onSendMediaMessage(event: SendMediaEvent?) {
                LiveDataBus.with("send_set_treat", Boolean::class.java)
                    ?.postValue(true)
            }

            override fun onInsertMessage(event: InsertEvent?) {

            }

            override fun onClearMessages(event: ClearEvent?) {
            }

            override fun onRecallEvent(event: RecallEvent?) {
            }

            override fun onDeleteMessage(event: DeleteEvent?) {
            }

            override fun onRefreshEvent(event: RefreshEvent?) {
            }

            override fun onDownloadMessage(event: DownloadEvent?) {
            }

        }.also { messageEventListener = it })

    }

    private fun refreshTime() {
        mViewModel.getDoctorLastInquiry()
    }

    private fun startObserve() {
        // The auth list replaces the panel's entries on each emission, and their auth strings
        // select the branch in onActionDone.
        mViewModel.doctorOperaAuth.observe(viewLifecycleOwner) {
            expandRecyclerView?.setDataList(it)
        }

        //最后一次问诊信息。
        mViewModel.doctorLastInquiry.observe(viewLifecycleOwner) {
            // A null inquiry leaves visibility unchanged. Statuses "1" and "3" show both the panel
            // group and the input extension; any other status, including null, hides both.
            it?.run {
                if (consultStatus == "1") {
                    gpExtension?.visibility = View.VISIBLE
                    if (mRongExtension != null) {
                        mRongExtension.setVisibility(true)
                    }
                } else if (it.consultStatus == "3") {
                    gpExtension?.visibility = View.VISIBLE
                    if (mRongExtension != null) {
                        mRongExtension.setVisibility(true)
                    }
                } else {
                    gpExtension?.visibility = View.GONE
                    if (mRongExtension != null) {
                        mRongExtension.setVisibility(false)
                    }

                }
            }
        }


        //接收到问诊声明周期消息即时刷新当前状态。
        mViewModel.receiveMessage?.observe(viewLifecycleOwner) {
            LogUtil.i("MyConversationFragment 接收到问诊生命周期消息")
            // Lifecycle messages with status "1", "2" or "4" reload the inquiry, a create-order
            // message always does, and any other content or status is ignored. The observer is
            // registered only if receiveMessage is non-null.
            val message = it.content
            when (message) {
                is OrderLifeCycleMessage -> {
                    //状态为"1""2""4"时，需要刷新页面
                    if ("1" == message.status || "2" == message.status || "4" == message.status)
                        mViewModel.getDoctorLastInquiry()
                }

                is CreateOrderMessage -> {
                    //需要重新请求接口
                    mViewModel.getDoctorLastInquiry()
                }
            }
        }

        //显示是否确定的对话框
        mViewModel.cancelReasonliveData.observe(viewLifecycleOwner) { list ->
            finishinquiry(list)
        }

        // The chosen template's guid is sent with the guid of the inquiry loaded at the moment of
        // selection, which may be null.
        mViewModel.templateliveData.observe(viewLifecycleOwner) { list ->
            selectBillDialog = SelectBillDialog(list)
            selectBillDialog?.setonItemSelectListener(object :
                SelectBillDialog.OnSelectItemListener {
                override fun onSelectBillItem(templateBean: TemplateBean, position: Int) {
                    mViewModel.sendInquiryBill(
                        mViewModel.doctorLastInquiry.value?.guid,
                        templateBean.guid
                    )

                }
            })

            selectBillDialog?.showThis(
                requireActivity().supportFragmentManager,
                SelectBillDialog::class.java.simpleName
            )
        }


        // Loads the inquiry that drives panel visibility and the permitted actions that fill the
        // panel; both results arrive through the observers above.
        mViewModel.getDoctorLastInquiry()
        //有权限的操作
        mViewModel.getDoctorOperaAuth()

    }

    /**
     * 结束本次问诊的理由
     */
    private fun finishinquiry(list: List<DataType>) {
        // Each call builds a new dialog and replaces the field.
        selectCancelReasonDialog = SelectCancelReasonDialog(list)

        selectCancelReasonDialog?.setonSureListener(object : SelectCancelReasonDialog.OnSureListener {
            override fun onReason(reasonrep: String, reason: String) {
                // The view model receives reason before reasonrep, the reverse of the callback's
                // parameter order.
                mViewModel.finishInquiry(mViewModel.doctorLastInquiry.value?.guid, reason, reasonrep)
            }
        })

        selectCancelReasonDialog?.showThis(
            requireActivity().supportFragmentManager,
            SelectBillDialog::class.java.simpleName
        )
    }

    private fun initExpandView() {
        expandRecyclerView?.setOnActionListener(object :
            ExpandListener {
            override fun onExpand() {
            }

            override fun onActionDone(position: Int, info: ExpandBean) {
                // A null or empty status means the inquiry has not loaded, so no action runs and
                // nothing is posted to the bus.
                if (TextUtils.isEmpty(mViewModel.doctorLastInquiry.value?.consultStatus)) {
                    ToastUtils.showToast("还未获取当前咨询状态，请稍后重试！")
                    return
                }
                //通知开始接诊检查
                LiveDataBus.with("send_set_treat", Boolean::class.java)?.postValue(true)
                // Unknown auth values fall to the toast branch. Only "picture", "quickReply" and
                // "sendConsult" lead to results handled here or in onActivityResult; the others
                // call the view model directly.
                when (info.auth) {
                    //图片
                    "picture" -> {
                        val permissions = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        // With every permission already granted the launcher is skipped; otherwise
                        // its callback opens the gallery once all are granted.
                        if (PermissionCheckUtil.checkPermissions(activity, permissions)) {
                            openPictureSelector(this@MyConversationFragment)
                        } else {
                            requestImagePermissionLauncher.launch(permissions)
                        }
                    }

                    //快捷回复
                    "quickReply" -> {
                        WordDetailsActivity.goInto(this@MyConversationFragment, true)
                    }

                    //结束咨询
                    "endConsult" -> {
                        //结束本次问诊
                        mViewModel.getCancelReason()
                    }

                    //邀请评价
                    "inviteEvaluate" -> {
                        mViewModel.inviteComment(mViewModel.doctorLastInquiry.value?.guid)
                    }

                    //催促回复
                    "urgeReply" -> {
                        mViewModel.urgeReply(mViewModel.doctorLastInquiry.value?.guid)
                    }

                    "sendConsult" -> {
                        mViewModel.getModelByType()
                    }
                    else -> {
                        ToastUtils.showToast("app暂未实现")
                    }
                }


            }

        })
    }

    private fun openPictureSelector(currentFragment: Fragment) {
        // Videos are offered only if the kit config allows them. Selection is capped at 9 items in
        // a 3-column grid with GIFs allowed, and the result comes back under
        // REQUEST_CODE_PICTURE_SELECT.
        PictureSelector.create(currentFragment)
            .openGallery(
                if (RongConfigCenter.conversationConfig().rc_media_selector_contain_video) PictureMimeType.ofAll() else PictureMimeType.ofImage()
            ).loadImageEngine(RongConfigCenter.featureConfig().kitImageEngine)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .videoDurationLimit(RongIMClient.getInstance().videoLimitTime.toLong()).maxSelectNum(9)
            .imageSpanCount(3).isGif(true).forResult(REQUEST_CODE_PICTURE_SELECT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICTURE_SELECT -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result != null && result.size > 0) {
                        // The first item's original-quality flag applies to every image in the
                        // batch.
                        val isOriginal = result[0].isOriginal
                        for (e in result) {
                            val mediaType = e.mimeType
                            // Items whose MIME type is neither image nor video are skipped without
                            // notice.
                            if (mediaType.startsWith("image")) {
                                SendImageManager.getInstance().sendImage(
                                    Conversation.ConversationType.GROUP,
                                    mViewModel.rcloudGroupId, e, isOriginal
                                )
                            } else if (mediaType.startsWith("video")) {
                                var uri = Uri.parse(e.path)
                                if (TextUtils.isEmpty(uri.scheme)) {
                                    uri = Uri.parse("file://" + e.path)
                                }
                                SendMediaManager.getInstance().sendMedia(
                                    IMCenter.getInstance().context,
                                    Conversation.ConversationType.GROUP,
                                    mViewModel.rcloudGroupId,
                                    uri,
                                    e.duration
                                )
                            }
                        }
                    }
                }
            }

            // The result from SelectCancelReasonActivity cancels the current inquiry, with the chosen
            // title as the reason. The guid is null if no inquiry has loaded yet.
            SelectCancelReasonActivity.REQUEST_CODE -> {
                if (Activity.RESULT_OK == resultCode) {
                    val lastInquiry = mViewModel.doctorLastInquiry.value
                    mViewModel.cancelInquiry(
                        lastInquiry?.guid, data?.extras?.getString(SelectCancelReasonActivity.KEY_SELECT_TITLE)
                    )
                }
            }
            WordDetailsActivity.REQUEST_CODE -> {
                if (Activity.RESULT_OK == resultCode) {

                    // A missing extra is sent as an empty text message to the stored group id.
                    sendMessage(mViewModel.rcloudGroupId, data?.extras?.getString(WordDetailsActivity.SEND_MESSAGE) ?: "")
                }
            }
        }
    }
}
