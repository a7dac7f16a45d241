package app.lib

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import cn.lannenia.common.bean.HighLightBean

/**
 * View helpers of the voice-room lobby: rounded clipping and highlighted notice text.
 */
object ViewUtils {
    /** Clips the view to corners of radius px; color is its background colour (0 keeps it). */
    @JvmStatic
    fun applyCornerRadius(view: View, radius: Float, color: Int) {
        if (color != 0) view.setBackgroundColor(color)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * The content with each highlighted part coloured: in its own colour, or colorRes when it has
     * none. Parts that the content does not hold are skipped.
     */
    @JvmStatic
    fun buildHighlightText(context: Context, content: String?, hlTexts: List<HighLightBean>?, colorRes: Int,
                           listener: View.OnClickListener?): CharSequence {
        val text = SpannableString(content ?: "")
        hlTexts?.forEach { hl ->
            val start = text.indexOf(hl.content ?: return@forEach)
            if (hl.content.isEmpty() || start < 0) return@forEach
            val color = runCatching { Color.parseColor(hl.color) }.getOrDefault(ContextCompat.getColor(context, colorRes))
            text.setSpan(ForegroundColorSpan(color), start, start + hl.content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
