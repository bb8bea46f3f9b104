/*
 * Opens WebViewCommonActivity with a title and URL as extras; the Fragment overload delegates
 * through its host activity.
 */
package com.ralvarel.pharmacist.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ralvarel.pharmacist.activity.common.WebViewCommonActivity

/**
 * Because title has a default but comes before url, a call that omits title must pass url by name.
 */
fun Fragment.openWeb(title:String = "",url: String){
    requireActivity().let {
        context->
        context.openWeb(title,url)
    }
}
fun Context.openWeb(title:String = "",url: String){
    Intent(this,WebViewCommonActivity::class.java).let {
        intent ->
        intent.putExtra("title",title)
        intent.putExtra("offlineUrl",url)
        startActivity(intent)
    }
}
