/*
 * Displays a short welcome banner under an anchor view. showAt picks a background drawable from
 * the rank name, builds coloured text from a welcome string, the bracketed rank and the nickname,
 * and shows the popup. It then schedules a dismissal after 3000 ms. The handler and binding are
 * shared with the detach listener: once the content view leaves its window, pending callbacks are
 * removed and the binding is cleared, so any later showAt returns without doing anything.
 */
package app.popup.emoticon

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.common.ui.getAppColor
import app.common.ui.getAppDimension
import app.ui.binding.DialogWelcomeNobleEnterRoomBinding
import cn.mgg.planet.R
import app.ui.span.SpanTextBuilder

class NoblePrivilegePopup(
    private val context: Context,private val nikeName:String,
    private val privilegeName: String,
) : PopupWindow(context) {

    /**
     * The no-argument Handler binds to the current thread's Looper, so the popup has to be
     * constructed on a thread that has one, such as the main thread.
     */
    private val handler = Handler()

    /**
     * Nullable so the detach listener can drop it; showAt treats null as meaning the popup is
     * already torn down.
     */
    private var binding: DialogWelcomeNobleEnterRoomBinding? = null
    init {
        setBackgroundDrawable(BitmapDrawable())
        // 设置动画效果
        animationStyle = R.style.popupAlphaGoneAnim
        // 创建并设置内容视图
        binding = DialogWelcomeNobleEnterRoomBinding.inflate(LayoutInflater.from(context))
        binding?.root?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Passing null removes every pending callback and message, including the scheduled
                // 3000 ms dismiss.
                handler.removeCallbacksAndMessages(null)
                binding = null
            }
        })
        contentView = binding?.root
    }

    /**
     * 显示爵位特权弹框
     * @param anchor 锚点View
     */
    fun showAt(anchor: View) {
        binding?:return
        val root = binding!!.root
        val context = root.context
        val resId = getPrivilegeIconRes(privilegeName)
        // Names that are not listed map to -1 and nothing is shown. Past this point privilegeName
        // is one of the known ranks, so it is never empty.
        if(resId==-1){
            return
        }
        val levelNameView = binding!!.enterRoomBackground
        levelNameView.setBackgroundResource(resId)
        val textView = binding!!.welcomeHintTxt
        val text = SpanTextBuilder()
        text.append(context.getString(R.string.txt_welcome))
        // A color call follows each append, pairing a colour resource with the piece of text just
        // added.
        text.color(
            getAppColor(R.color.color_white)
        )
        if(privilegeName.isNotEmpty()){
            text.append("[$privilegeName]")
            text.color(
                getAppColor( R.color.color_ffd47b)
            )
        }
        if(nikeName.isNotEmpty()){
            text.append(context.getString(R.string.txt_welcome_nike,nikeName))
            text.color(
                getAppColor(R.color.color_white)
            )
        }
        textView.text = text.build()
        // A TextView must be selected for marquee scrolling to run, if its layout uses marquee
        // ellipsizing.
        textView.isSelected = true
        try {
            // The horizontal offset comes from getAppDimension(15). If showing throws, for example
            // because the anchor's window is gone, the popup is dismissed and no delayed dismiss
            // is posted.
            showAsDropDown(anchor, getAppDimension(15), 0)
            handler.postDelayed({dismiss() }, 3000)
        } catch (e: Exception) {
            dismiss()
        }
    }

    /**
     * Maps each of the seven rank names to its background drawable. Any other string, including an
     * empty one, returns -1, which showAt treats as no icon.
     */
    fun getPrivilegeIconRes(privilegeName: String): Int {
        return when (privilegeName) {
            "骑士" -> R.drawable.img_noble_knight
            "子爵" -> R.drawable.img_noble_viscount
            "伯爵" -> R.drawable.img_noble_earl
            "侯爵" -> R.drawable.img_noble_marquis
            "公爵" -> R.drawable.img_noble_duke
            "国王" -> R.drawable.img_noble_king
            "帝王" -> R.drawable.img_noble_monarch
            else -> -1
        }
    }
}
