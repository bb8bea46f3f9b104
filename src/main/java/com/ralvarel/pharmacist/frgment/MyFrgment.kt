/*
 * Inflates ActivityViewBigImageBinding as its view inside the shared QMBaseVmFragment base with a
 * BaseUcViewModel. Its initData is empty and its initView adds nothing beyond the base call.
 */
package com.ralvarel.pharmacist.frgment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvarel.pharmacist.databinding.ActivityViewBigImageBinding
import com.bralatec.baseui.fragment.QMBaseVmFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.BaseUcViewModel

class MyFrgment : QMBaseVmFragment<BaseUcViewModel>() {
    lateinit var binding: ActivityViewBigImageBinding
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The field is assigned here, so it is only readable after the base class has requested
        // the layout.
        binding = binding { ActivityViewBigImageBinding.inflate(inflater, container, false) }
        return binding.root
    }

    override fun initData() {

    }

    override fun initView(view: View?) {
        super.initView(view)

    }

}
