/*
 * A centered, non-cancelable dialog that shows guard information for a given pId. showGuard fills
 * the binding, which exists from construction, then calls show() last. A non-empty avatar_list
 * shows the total count, a row that opens the guard list, and avatars placed into csAvatar's
 * children from last to first. An empty list hides the row. It also sets the tip, main avatar,
 * dress image, button label and the button's deep-link action.
 */
package cn.lannenia.peanut.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.image.ImageLoaderHolder
import app.ui.binding.LayoutGuardDialogBinding
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.common.ui.getThumbnailUrl
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.core.main.util.trackDialogClick
import app.core.main.util.trackDialogClickLong
import app.core.main.util.trackDialogLongEvent
import app.core.main.util.trackDialogViewEvent
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.Guard

class GuardDialog(context: Context) : AbsBaseDialog(context) {
    val binding = LayoutGuardDialogBinding.inflate(layoutInflater)

    init {
        setSize(-1, -2)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showGuard(info: Guard, pId: Long) {
        //显示图片
        val imgTips = info.avatar_list
        if (!imgTips.isNullOrEmpty()) {
            // Two view events are logged when the list is present. The empty branch logs a
            // different one instead.
            trackDialogViewEvent(this, -2551, 6)
            trackDialogViewEvent(this, -2552, 6)
            binding.tvGuardCount.text = "共" + info.count + "人"
            binding.csGuardList.visibility = View.VISIBLE
            binding.csGuardList.setOnClickListener {
                trackDialogClick(this, -2552, 6)
                // Opens the guard list for the pId passed to showGuard, then closes this dialog.
                NavigationHelper.openGuardList(pId)
                dismiss()
            }

            imgTips.forEachIndexed { index, url ->
                val view = binding.csAvatar.getChildAt(binding.csAvatar.childCount - index - 1)
                if (view is NetImageView) {
                    ImageLoaderHolder.getInstance().load(
                        this.context,
                        view,
                        getThumbnailUrlWidth(url, 25),
                        createAvatarOptions()
                    )
                    view.visibility = View.VISIBLE
                }
            }
        } else {
            trackDialogViewEvent(this, -2554, 6)
            binding.csGuardList.visibility = View.GONE
        }
        //显示文案
        if (!info.text.isNullOrBlank()) {
            binding.tvTip.text = info.text
            binding.tvTip.visibility = View.VISIBLE
        } else {
            binding.tvTip.visibility = View.GONE
        }
        ImageLoaderHolder.getInstance().load(
            this.context,
            binding.ivGuardAvatar,
            getThumbnailUrl(info.avatar),
            createAvatarOptions()
        )
        ImageLoaderHolder.getInstance().load(
            this.context,
            binding.ivGuardDress,
            info.avatar_dress,
            createEmptyImageOptions()
        )
        // A null btn_text falls back to the default label.
        binding.tvOk.text = info.btn_text ?: "知道了"
        // A btn_cid of 0 skips both the view event here and the click event below.
        if (info.btn_cid != 0L) {
            trackDialogLongEvent(this, info.btn_cid, 6)
        }
        binding.tvOk.setOnClickListener {
            val url = info.btn_url
            // With a blank URL the button only dismisses.
            if (!url.isNullOrBlank()) {
                if (info.btn_cid != 0L) {
                    trackDialogClickLong(this, info.btn_cid, 6)
                }

                // Link errors are caught and printed, so the dismiss below still runs.
                try {
                    DeepLinkRouter.handleLink(url, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismiss()
        }
        // Called last so the dialog appears already filled. Its first show runs onCreate, which
        // attaches binding.root.
        show()
    }
}
