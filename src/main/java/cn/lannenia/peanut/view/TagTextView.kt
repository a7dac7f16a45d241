package cn.lannenia.peanut.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.common.ui.getAppDimension
/**
 * The constructor takes colours and text rather than an AttributeSet, so this view can only be
 * built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class TagTextView @JvmOverloads constructor(context: Context, textColor:Int, strokeColor:Int, backgroundColor: Int, text: String, iconRes:Int = 0) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        setPadding(getAppDimension(5), getAppDimension(2), getAppDimension(5), getAppDimension(2))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setTextColor(textColor)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = getAppDimension(12).toFloat()
            // The stroke is drawn only when strokeColor is zero or negative as an Int. Colours
            // with an alpha of 0x80 or more are negative, so an opaque colour such as 0xFF000000
            // does get a stroke.
            if (strokeColor <= 0){
                setStroke(getAppDimension(1), strokeColor)
            }
        }
        includeFontPadding = false
        setTypeface(Typeface.DEFAULT_BOLD)
        compoundDrawablePadding = getAppDimension(1)
        // An iconRes of 0, the default, leaves the left side without a drawable.
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        setText(text)
    }
}
