/*
 * Shows saved common phrases grouped by type, with a list of types and a list of phrases for the
 * chosen type. On startup the view model is asked for the types, and its answers come back as
 * RequestState objects through requestLiveData. A type list replaces the types and selects the
 * first one. Choosing a type, pulling to refresh or scrolling for more sets curtypeCode, page and
 * refresh on the view model and then calls getCommonSpeech. Each phrase page it returns goes to
 * setWordContent, which uses the refresh flag to decide whether to replace or append. When the
 * screen is opened from chat, tapping a phrase asks for confirmation and returns its text to the
 * caller under SEND_MESSAGE.
 */
package com.quaberex.rongcloud.chat.commonwords

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.WordContentAdapter
import com.quaberex.rongcloud.chat.adapter.WordsTypeAdapter
import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.databinding.ActivityWordDetailsBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.observe
import cn.we.swipe.helper.WeSwipe
import app.util.ToastUtils

/**
 * Acts as the item-click listener for the type list and as the refresh and load-more listener for
 * the phrase list.
 */
class WordDetailsActivity : QMBaseTitleBarVmActivity<WordDetailsViewModel>(), OnItemClickListener,
    OnRefreshLoadMoreListener {

    /**
     * Replaced by a new instance on every refresh, so listeners must be attached to whichever
     * adapter is current.
     */
    private var contentAdapter: WordContentAdapter? = null

    private val binding by binding(ActivityWordDetailsBinding::inflate)

    /**
     * Holds the types from the last type list; positions from type clicks index into it.
     */
    private var list = ArrayList<DataType>()

    private var typeAdapter: WordsTypeAdapter? = null

    /**
     * Read from the launching intent on first use and false if the extra is absent.
     */
    private val fromChat: Boolean by lazy {
        intent.getBooleanExtra(KEY_FROM_CHAT, false)
    }

    companion object {
        /**
         * Only launches with fromChat true use this code, so only those callers get a result back.
         */
        const val REQUEST_CODE = 110
        private const val KEY_FROM_CHAT = "is_form_chat"

        /**
         * Starting for a result only when coming from chat means a plain launch never returns a
         * phrase.
         */
        fun goInto(activity: Activity, fromChat: Boolean) {
            Intent(activity, WordDetailsActivity::class.java).also {
                it.putExtra(KEY_FROM_CHAT, fromChat)
                if (fromChat) {
                    activity.startActivityForResult(it, REQUEST_CODE)
                } else {
                    activity.startActivity(it)
                }
            }

        }

        fun goInto(fragment: Fragment, fromChat: Boolean) {
            Intent(fragment.requireActivity(), WordDetailsActivity::class.java).also {
                it.putExtra(KEY_FROM_CHAT, fromChat)
                if (fromChat) {
                    fragment.startActivityForResult(it, REQUEST_CODE)
                } else {
                    fragment.startActivity(it)
                }
            }
        }
        /**
         * Key of the extra in the result intent that carries the chosen phrase's content.
         */
        const val SEND_MESSAGE = "send_message"
    }

    override fun getLayoutView(): View = binding.root


    override fun initData() {
        // Starts loading the types; the answer arrives through requestLiveData and is handled in
        // onRequestState.
        mViewModel.dataType()
        // Any post on this channel reloads the chosen type's speeches from page 1, and the posted
        // string is not used. The bus hands a new screen the last post at once: before a type is
        // chosen it is skipped.
        LiveDataBus.with("refresh_common_word", String::class.java)?.observe(this) {
            if (mViewModel.curtypeCode.isNotEmpty()) onRefresh(binding.refreshLayout)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getEmptyView(): View? = binding.emptyView

    override fun initView() {
        super.initView()
        setTitle("常用语")
        setmHeadRightText("添加")
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        list = ArrayList()
        binding.typeRecycler.layoutManager = LinearLayoutManager(this)
        binding.contentRecycler.layoutManager = LinearLayoutManager(this)
        typeAdapter = WordsTypeAdapter()
        binding.typeRecycler.adapter = typeAdapter
        typeAdapter?.setOnItemClickListener(this)
        if (fromChat) {
            binding.fromChatTipLayout.visibility = View.VISIBLE
        } else {
            binding.fromChatTipLayout.visibility = View.GONE
        }
        // Every request state from the view model goes to onRequestState, for both the type list
        // and the phrase pages.
        observe(mViewModel.requestLiveData, ::onRequestState)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        initByPosition(position)
    }

    /**
     * Clears every flag and then sets one, so exactly one type shows as selected. A position
     * outside the list throws, and the exception is caught and printed, so no phrases are
     * requested. The string template turns dictValue into text, for example 3 becomes "3".
     */
    private fun initByPosition(position: Int) {
        try {
            mViewModel.curSelect = position
            for (item in list) {
                item.isSelect = false
            }
            list[position].isSelect = true
            mViewModel.curtypeCode = "${list[position].dictValue}"
            typeAdapter?.notifyDataSetChanged()
            mViewModel.refresh = true
            mViewModel.page = 1
            mViewModel.getCommonSpeech()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With refresh false, setWordContent appends this page. The page number is raised before
        // the request, for example from 1 to 2.
        mViewModel.refresh = false
        mViewModel.page += 1
        mViewModel.getCommonSpeech()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 with refresh true makes setWordContent replace the adapter.
        mViewModel.refresh = true
        mViewModel.page = 1
        mViewModel.getCommonSpeech()
    }

    /**
     * The "添加" header button opens the editor for the chosen type and passes no phrase, while the
     * edit listener passes one. Before any type is chosen it only shows a toast.
     */
    override fun onRightTextViewClick(view: View?) {
        super.onRightTextViewClick(view)
        if (mViewModel.curtypeCode.isNotEmpty()) {
            val intent = Intent(this, WordDetailsEditActivity::class.java)
            intent.putExtra("typeCode", mViewModel.curtypeCode)
            startActivity(intent)
        } else {
            ToastUtils.showToast("类型为空")
        }
    }

    fun setWordContent(it: List<CommonSpeed>) {
        // A refresh builds and attaches a new adapter holding only this page, while a load-more
        // appends to the current one and keeps the list where it was scrolled. Either way all its
        // listeners are set again below.
        if (mViewModel.refresh) {
            contentAdapter = WordContentAdapter(this).apply {
                setList(it)
            }
            binding.contentRecycler.adapter = contentAdapter
        } else {
            contentAdapter?.addList(it)
        }
        contentAdapter?.setDeletedItemListener(object : WordContentAdapter.DeletedItemListener {
            override fun deleted(position: Int) {
                // The phrase is found by its position in the current adapter's data; a null guid
                // means nothing is deleted.
                val guid = contentAdapter?.getData()?.get(position)?.guid
                if (guid != null) {
                    mViewModel.delCommonSpeech(guid)
                }
            }
        })
        contentAdapter?.setEditItemListener(object : WordContentAdapter.EditItemListener {
            override fun edit(position: Int) {
                // Passes the whole phrase along with its type code so the editor can change an
                // existing entry.
                contentAdapter?.getData()?.get(position)?.also { commonSpeed ->
                    Intent(this@WordDetailsActivity, WordDetailsEditActivity::class.java).apply {
                        putExtra("commonSpeed", commonSpeed)
                        putExtra("typeCode", mViewModel.curtypeCode)
                    }.also {
                        startActivity(it)
                    }
                }
            }

        })
        contentAdapter?.setClickItemListener(object : WordContentAdapter.ClickItemListener {
            override fun click(position: Int) {
                // Outside chat, tapping a phrase does nothing.
                if (fromChat) {
                    CommonDialog.Builder(this@WordDetailsActivity).setTitle("确定发送吗？")
                        .setPositiveButton("确定") { _, _ ->
                            val bundle = Bundle()
                            bundle.putString(
                                SEND_MESSAGE,
                                contentAdapter?.getData()?.get(position)?.content
                            )
                            // The result carries the phrase's content, which may be null, and the
                            // screen closes right after setting it.
                            Intent().also {
                                it.putExtras(bundle)
                                setResult(Activity.RESULT_OK, it)
                            }
                            finish()
                        }.setNegativeButton("取消") { _, _ -> }.create()?.show()

                }
            }

        })
        contentAdapter?.notifyDataSetChanged()
        // Attaches the swipe helper to the phrase list and gives it to the adapter, whether the
        // adapter is new or reused.
        val swipe = WeSwipe.attach(binding.contentRecycler).setType(2)
        contentAdapter?.setWeSwipe(swipe)
        // Checks all the data the adapter holds rather than just this page. So an empty load-more
        // page keeps earlier phrases visible, and a refresh with 0 items shows the inner empty
        // view.
        if (contentAdapter!!.getData().isEmpty()) {
            binding.emptyViewInner.visibility = View.VISIBLE
            binding.emptyViewInner.showEmpty("暂无常用语", R.mipmap.uc_word_empty)
            binding.contentRecycler.visibility = View.GONE
        } else {
            binding.contentRecycler.visibility = View.VISIBLE
            binding.emptyViewInner.visibility = View.GONE
        }
    }


    // The adapter's data setter is internal to the adapter library.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun onRequestState(requestState: WordDetailsViewModel.RequestState) {
        // A new type list selects the first type, which resets the page to 1 and requests its
        // phrases.
        requestState.typeList?.also {
            list.clear()
            list.addAll(it)
            typeAdapter?.setNewInstance(list)
            // With no types, the whole phrase area is hidden and the page-level empty view is
            // shown instead.
            if (list.size == 0) {
                showEmptyView("暂无常用语", R.mipmap.uc_word_empty)
                binding.contentLayout.visibility = View.GONE
            } else {
                initByPosition(0)
                typeAdapter?.notifyDataSetChanged()
                binding.contentLayout.visibility = View.VISIBLE
                hideEmptyView()
            }

        }
        requestState.list?.also {
            // Both finish calls run, so whichever indicator was active stops no matter which
            // request produced this page.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            setWordContent(it)
        }
    }

}
