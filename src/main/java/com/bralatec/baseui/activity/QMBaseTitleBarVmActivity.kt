/*
 * Adds a view model and its state handling to the title-bar activity. beforeInitView creates the
 * view model and subscribes onNewState to its stateLiveData, so both exist before initView runs. A
 * single loading dialog is created on demand, reused, and dismissed in onDestroy.
 */
package com.bralatec.baseui.activity

import android.app.Dialog
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.viewmodel.viewModelClassOf
import com.bralatec.baseui.widget.CommonDialog
import ui.dialog.LoadingDialog

/**
 * 带ViewModel的基础页面. The view model, of the class given as [VM], is ready before initView().
 * Every ViewState it posts reaches onNewState: the base shows the loading dialog while isLoading,
 * toasts toastMsg and shows dialogMsg in a dialog.
 */
abstract class QMBaseTitleBarVmActivity<VM : BaseUcViewModel?> : QMBaseTitleBarActivity() {

    /**
     * Java sees the getter as viewModel(), which keeps it from clashing with the getMViewModel()
     * function below.
     */
    @get:JvmName("viewModel")
    lateinit var mViewModel: VM & Any

    private var loadingDialog: LoadingDialog? = null

    fun getMViewModel(): VM & Any = mViewModel

    /**
     * Takes the view model from this screen's ViewModelProvider: later calls get the same one.
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClassOf(javaClass)) as (VM & Any)
    }

    override fun beforeInitView() {
        createViewModel()
        // Observed with the activity as owner, so states arrive only while it is started, and the
        // observer goes away on destroy.
        mViewModel.stateLiveData.observe(this) { onNewState(it) }
    }

    open fun onNewState(state: ViewState) {
        if (state.isLoading) showLoading() else dismissLoading()
        state.toastMsg?.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        state.dialogMsg?.takeIf { it.isNotEmpty() }?.let {
            CommonDialog.Builder(this).setMessage(it).setPositiveButton("确定", null).create()
        }
    }

    private fun showLoading() {
        // No dialog is opened for an activity that is closing.
        if (isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    private fun dismissLoading() {
        loadingDialog?.takeIf(Dialog::isShowing)?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before the activity goes, so its window does not outlive the activity.
        dismissLoading()
        super.onDestroy()
    }
}
