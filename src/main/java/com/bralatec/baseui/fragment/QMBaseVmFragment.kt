/*
 * Adds a view model and state handling to the base fragment. beforeInitView creates the view model
 * and subscribes onNewState before initView runs. Each state shows or dismisses a single loading
 * dialog, which is tied to the hosting activity and dropped along with the view.
 */
package com.bralatec.baseui.fragment

import android.app.Dialog
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bralatec.baseui.viewmodel.viewModelClassOf
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.widget.CommonDialog
import ui.dialog.LoadingDialog

/**
 * 带ViewModel的Fragment. The view model, of the class given as [VM], is ready before initView().
 * Every ViewState it posts reaches onNewState while the view exists: the base shows the loading
 * dialog while isLoading, toasts toastMsg and shows dialogMsg in a dialog.
 */
abstract class QMBaseVmFragment<VM : BaseUcViewModel> : QMBaseFragment() {

    /**
     * Java sees the getter as viewModel(), which avoids a clash with the getMViewModel() function
     * below.
     */
    @get:JvmName("viewModel")
    lateinit var mViewModel: VM

    private var loadingDialog: LoadingDialog? = null

    fun getMViewModel(): VM = mViewModel

    /**
     * Takes the view model from this screen's ViewModelProvider: later calls get the same one.
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClassOf(javaClass)) as VM
    }

    override fun beforeInitView() {
        createViewModel()
        // viewLifecycleOwner removes the observer in onDestroyView, so a recreated view registers
        // only once; LiveData then hands the new observer the latest state.
        mViewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
    }

    open fun onNewState(state: ViewState) {
        if (state.isLoading) showLoading() else dismissLoading()
        // Once the fragment is detached there is no context: loading is still toggled, but
        // messages are dropped.
        val context = context ?: return
        state.toastMsg?.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        state.dialogMsg?.takeIf { it.isNotEmpty() }?.let {
            CommonDialog.Builder(context).setMessage(it).setPositiveButton("确定", null).create()
        }
    }

    private fun showLoading() {
        val activity = activity ?: return
        if (activity.isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(activity).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    private fun dismissLoading() {
        loadingDialog?.takeIf(Dialog::isShowing)?.dismiss()
    }

    override fun onDestroyView() {
        dismissLoading()
        // Cleared so that a new view builds a fresh dialog rather than reusing the old one.
        loadingDialog = null
        super.onDestroyView()
    }
}
