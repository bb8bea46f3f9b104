package com.quaberex.rongcloud.chat.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.FileData
import com.bralatec.image.loader.ImageLoader

class InqueryPhotoAdapter(private val context: Context) :
    RecyclerView.Adapter<InqueryPhotoAdapter.PhotoHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var mDatas: ArrayList<FileData>? = ArrayList()
    private val mOrigins = ArrayList<String>()
    private var isbig = false
    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    /**
     * Keeps the given list by reference and puts its origin URLs in mOrigins in place of the old
     * ones; null gives an empty list.
     */
    fun setData(mDatas: ArrayList<FileData>?) {
        this.mDatas = mDatas
        mOrigins.clear()
        if (this.mDatas != null) {
            for (bean in this.mDatas!!) {
                mOrigins.add(bean.originUrl)
            }
        }
        notifyDataSetChanged()
    }

    fun setIsbig(isbig: Boolean) {
        this.isbig = isbig
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        // getItemCount returns 0 for a null list, so a bind only happens while mDatas is non-null.
        holder.setData(mDatas!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val view: View
        // The layout is picked from isbig when a holder is created, so setIsbig must come before
        // holders exist; existing holders keep their layout.
        view = if (isbig) {
            layoutInflater.inflate(R.layout.inquery_message_photo_big, parent, false)
        } else {
            layoutInflater.inflate(R.layout.inquery_message_photo, parent, false)
        }
        return PhotoHolder(view)
    }

    inner class PhotoHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var ivPhoto: ImageView? = this.itemView.findViewById(R.id.iv_photo)
        fun setData(s: FileData, curPos: Int) {
            if (ivPhoto != null) {
                ImageLoader.with(context).load(s.thumbnailUrl).into(
                    ivPhoto!!
                )
                ivPhoto!!.setOnClickListener { view ->
                    if (mOrigins != null) {
                        // a single image opens in mode 1 at index 0, several in mode 2 at the tapped index
                        if (mOrigins.size == 1) {
                            AppServiceManger.appService?.gotoBigImage(context, 1, 0, mOrigins)
                        } else {
                            AppServiceManger.appService?.gotoBigImage(context, 2, curPos, mOrigins)
                        }
                    }
                }
            }
        }

    }

    /**
     * Appends imgs to the current list (skipped when either is null), then lists every item's
     * origin URL in mOrigins afresh.
     */
    fun setData(imgs: List<FileData>?) {
        if (imgs != null && mDatas != null) {
            mDatas!!.addAll(imgs)
        }
        mOrigins.clear()
        if (mDatas != null) {
            for (bean in mDatas!!) {
                mOrigins.add(bean.originUrl)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Splits a comma-separated URL string; empty pieces are dropped, e.g. "a,,b" gives two items.
     * Each URL fills both FileData fields, in a new list that replaces the old one. Null leaves
     * everything unchanged.
     */
    fun setData(datas: String?) {
        if (datas == null) {
            return
        }
        val urls: List<String> = datas.split(",").toList()
        mDatas = ArrayList()
        mOrigins.clear()
        for (s in urls) {
            if (!TextUtils.isEmpty(s)) {
                mDatas!!.add(FileData(s, s))
                mOrigins.add(s)
            }
        }
        notifyDataSetChanged()
    }
}
