/*
 * Plays a queue of pairing-success SVGA animations one after another in a single SVGAImageView.
 * playBlindSvgaQueue polls the head of the shared LinkedList and starts an asynchronous URL
 * decode. The decode hands the view and the rest of the queue to SvgaParseCallback. When parsing
 * completes, the callback fills in avatars and names through buildBindSuccessData. When playback
 * ends, SvgaPlayCallback calls playBlindSvgaQueue again until the list is drained and the view is
 * hidden.
 */
package app.voiceroom.seat.ui

import android.graphics.Color
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import app.lib.ViewUtils
import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.room.blind.LocalBindSuccessBean
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.net.URL
import java.util.LinkedList

object BlindSvgaHelper {

    /**
     * 构建配对成功动画的动态头像与昵称
     *
     * @param bean 配对成功数据
     */
    fun buildBindSuccessData(bean: LocalBindSuccessBean): SVGADynamicEntity {
        return SVGADynamicEntity().apply {
            // These keys name the image and text slots inside the animation file, so they must
            // match the keys that the file uses.
            setDynamicImage(bean.leftAvatar, "user1")
            setDynamicImage(bean.rightAvatar, "user2")
            addNameText(bean.leftName, "name1_1")
            addNameText(bean.rightName, "name2_1")
        }
    }

    /**
     * 依次播放配对成功动画
     *
     * @param svgaList 数据列表
     * @param svgaView 渲染容器
     */
    fun playBlindSvgaQueue(svgaList: LinkedList<LocalBindSuccessBean>, svgaView: SVGAImageView) {
        // An empty queue returns at once without changing the view's visibility.
        if (svgaList.size == 0) {
            return
        }
        if (svgaView.visibility != View.VISIBLE) {
            svgaView.visibility = View.VISIBLE
        }
        try {
            // poll removes the head; size was checked above, so data is not null here.
            val data = svgaList.poll()

            SVGAParser(svgaView.context).decodeFromURL(URL(data.blindSvgaUrl), SvgaParseCallback(data, svgaView, svgaList))
        } catch (e: Exception) {
            // If building the URL or starting the decode throws, that item is dropped and the next
            // one is tried; each attempt has already removed one item, so the recursion stops at
            // an empty list.
            playBlindSvgaQueue(svgaList, svgaView)
        }
    }

    public fun SVGADynamicEntity.addNameText(text: String, tag: String) {
        val textPaint = TextPaint().apply {
            color = Color.WHITE
            textSize = 24F
        }
        // 最多显示 5 个字
        val text = if (text.length >= 5) text.substring(0, 5) else text
        val spanText = HighLightTextBean().apply {
            this.text = text
        }.let { ViewUtils.buildHighlightText(MainApplication.getAppContext(), it.text, it.list, R.color.white, null) }
        // API 23 and above use StaticLayout.Builder and older releases use the constructor; both
        // lay out the text centred with width 0.
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StaticLayout.Builder.obtain(spanText, 0, spanText.length, textPaint, 0).setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        else StaticLayout(spanText, textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false)
        setDynamicText(staticLayout, tag)
    }
}
