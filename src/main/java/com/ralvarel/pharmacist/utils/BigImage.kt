/*
 * Launches ViewBigImageActivity with an image-string list and two ints as Bundle extras; the
 * Fragment overload passes its host activity to the Context overload, so both send identical
 * extras.
 */
package com.ralvarel.pharmacist.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvarel.pharmacist.activity.common.ViewBigImageActivity

fun Fragment.openImage(selet:Int,code:Int, imgList: ArrayList<String>){

    // Throws IllegalStateException if the fragment is detached.
    requireActivity().let {
        context->
        context.openImage(selet,code,imgList)
    }

}


fun Context.openImage(selet:Int,code:Int, imgList: ArrayList<String>){


    val intent = Intent(this, ViewBigImageActivity::class.java)

    val bundle = Bundle()

    bundle.putInt("selet", selet)
    bundle.putInt("code", code)
    bundle.putStringArrayList("imageuri", imgList)

    intent.putExtras(bundle)

    startActivity(intent)
}
