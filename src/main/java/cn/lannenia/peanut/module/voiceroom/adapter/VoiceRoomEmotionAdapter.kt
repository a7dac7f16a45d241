/*
 * Binds each emoticon's icon URL and name into an emoticon grid cell. A null item leaves the
 * recycled cell showing whatever it held before.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.EmoticonBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 表情Adapter
 */
class VoiceRoomEmotionAdapter(data: List<EmoticonBean>) :
    BaseQuickAdapter<EmoticonBean, DefaultViewHolder>(R.layout.item_emotion_dialog, data) {
    override fun convert(helper: DefaultViewHolder, bean: EmoticonBean?) {
        val ivEmotion: ImageView = helper.getView(R.id.emotion_iv)
        val tvName: TextView = helper.getView(R.id.emotion_name_txt)
        bean?.let {
            ImageLoaderHolder.getInstance().loadSimple(mContext, ivEmotion, bean.icon_url)
            tvName.text = bean.name
        }
    }

}
