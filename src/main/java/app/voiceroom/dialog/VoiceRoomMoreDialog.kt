/*
 * Shows the room's side menu with report, minimize and quit entries, plus any banners and
 * suggested rooms the server returns for the current room. Room data is read from
 * VoiceRoomManager.roomBean once, when the view is created. getRoomDetail then fills the banner
 * and flow-room sections, and each stays hidden until it has items. Both lists send their clicks
 * to onItemClick, which tells the two adapters apart by type, acts and then closes the dialog. On
 * quit the anchor is asked to confirm and then flips the room between offline and normal mode;
 * other users leave at once.
 */
package app.voiceroom.dialog

import android.util.TypedValue
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.stat.EventTracker
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.deeplink.DeepLinkRouter
import app.image.ImageLoaderHolder
import app.ui.binding.DialogVoiceRoomMoreBinding
import app.voiceroom.seat.MenuEntry
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.base.widget.banner.listener.BannerListener
import app.base.widget.banner.loader.BannerLoader

import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomFlowBean
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.dialog.ReportDialog
import cn.lannenia.peanut.module.voiceroom.adapter.FlowRoomQuitAdapter
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomSetAdapter

import com.chad.library.adapter.base.BaseQuickAdapter

import com.fondesa.recyclerviewdivider.DividerBuilder

import org.greenrobot.eventbus.EventBus

class VoiceRoomMoreDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var mBinding: DialogVoiceRoomMoreBinding
    private lateinit var adapter: VoiceRoomSetAdapter
    /**
     * Null until onViewCreated sets it; every use reads it through safe calls with fallbacks.
     */
    private var roomInfo: VoiceRoomCombineInfo? = null

    /**
     * The type strings here are the keys that handleMenuItem switches on. An entry with any other
     * type does nothing except close the dialog.
     */
    private val menuItems by lazy {
        mutableListOf<MenuEntry>().apply {
            add(MenuEntry(R.drawable.icon_report_room, "举报", "report"))
            add(MenuEntry(R.drawable.icon_mini_room, "最小化", "minimize"))
            add(MenuEntry(R.drawable.icon_close_room, "退出房间", "close"))
        }
    }

    private fun quitTexts(): Pair<String, String> {
        // The first value is the confirm message and the second the confirm button label; both
        // depend on whether the room is in offline mode at that moment.
        return if (VoiceRoomManager.getInstance().isOfflineMode) {
            Pair(getAppString(R.string.toast_close_voice_room_offline), getAppString(R.string.txt_quit_room))
        } else {
            Pair(getAppString(R.string.toast_close_voice_room), getAppString(R.string.text_close))
        }
    }

    private fun switchRoomMode() {
        // Inverts the current mode: offline gives (false, true) and online gives (true, false),
        // passed to leaveRoomInternal in that order.
        val (offline, normal) = if (VoiceRoomManager.getInstance().isOfflineMode) {
            Pair(false, true)
        } else {
            Pair(true, false)
        }
        VoiceRoomManager.getInstance().leaveRoomInternal(offline, normal)
    }

    private fun showCloseConfirm() {
        EventTracker.track(context, -203, 25)

        // Only the anchor is asked to confirm. Other users leave at once with (false, true), the
        // same arguments an anchor in offline mode sends.
        if (roomInfo?.isAnchor == true) {
            CommonDialog(requireActivity()).apply {
                setTitleText(getAppString(R.string.hint))
                setMessageText(quitTexts().first)
                setConfirmText(quitTexts().second)
                setCancelText(getAppString(R.string.cancel))
                setListener(object : SimpleCallback() {
                    override fun onConfirmed() {
                        switchRoomMode()
                    }
                })
                setBackCancelable(false)
            }.show()
        } else {
            VoiceRoomManager.getInstance().leaveRoomInternal(false, true)
        }
    }

    private fun minimizeRoom() {
        EventTracker.track(context, -202, 25)
        // Minimize only finishes the host activity; it makes no call on VoiceRoomManager.
        activity?.finish()
    }

    private fun showReportDialog() {
        EventTracker.track(context, -201, 25)
        // Passes the owner's uid as text, and 0 when the live record id or room id is missing.
        ReportDialog.show(
            System.currentTimeMillis(),
            activity?.supportFragmentManager,
            roomInfo?.room_owner?.uid?.toString(),
            "VoiceRoom",
            0,
            roomInfo?.live_record?.live_record_id ?: 0,
            roomInfo?.voice_room?.voice_room_id ?: 0,
            null
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is VoiceRoomSetAdapter) {
            // A null entry returns before dismiss, so the dialog stays open in that case; any
            // other click closes the dialog after acting.
            val entry = adapter.data[position] ?: return
            handleMenuItem(entry)
        } else if (adapter is FlowRoomQuitAdapter) {
            val nextRoom = adapter.data[position] ?: return
            // The room switch itself is left to whoever subscribes to NewRoom on the default
            // EventBus.
            EventBus.getDefault().post(NewRoom(nextRoom.voice_room_id))
        }
        dismiss()
    }

    private fun showFlowRooms(pList: ArrayList<VoiceRoomListBean>?) {
        // An empty or missing list leaves roomFlowLl hidden.
        if (pList.isNullOrEmpty()) return

        mBinding.roomFlowLl.visibility = View.VISIBLE
        val adapter = FlowRoomQuitAdapter(pList)
        mBinding.roomList.adapter = adapter
        // Each call adds another decoration; this runs at most once per view, from the detail
        // callback.
        mBinding.roomList.addItemDecoration(createDividerDecoration(requireContext(), 10, false))
        adapter.setOnItemClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogVoiceRoomMoreBinding.inflate(inflater)
        return mBinding.root
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roomInfo = VoiceRoomManager.getInstance().roomBean

        // Any tap that reaches the root layout closes the dialog.
        mBinding.rootLayout.setOnClickListener { dismiss() }
        adapter = VoiceRoomSetAdapter(menuItems)
        adapter.setOnItemClickListener(this)
        mBinding.rvList.adapter = adapter
        // A space-only divider between menu entries, sized by getAppDimension(30) in pixels.
        mBinding.rvList.addItemDecoration(
            DividerBuilder(requireContext()).apply {
                asSpace()
                size(getAppDimension(30), TypedValue.COMPLEX_UNIT_PX)
            }.build()
        )

        // Room id 0 is sent when no room data is present.
        VoiceRoomApi(requireContext()).getRoomDetail(
            roomInfo?.voice_room?.voice_room_id ?: 0,
            object : ApiCallback<VoiceRoomFlowBean>() {
                override fun onSuccess(bean: VoiceRoomFlowBean?) {
                    // The isAdded check drops a reply that arrives after the dialog has been
                    // removed, when its views are no longer in use.
                    if (bean == null || !isAdded) return
                    showBanners(bean.ad_list)
                    showFlowRooms(bean.flow)
                }
            })
    }

    private fun showBanners(pList: ArrayList<BannerBean>?) {
        if (pList.isNullOrEmpty()) return

        mBinding.bannerParent.visibility = View.VISIBLE
        mBinding.banner.apply {
            setImages(pList)
            setImageLoader(BannerImageLoader())
            setBannerListener(object : BannerListener {
                override fun onBannerClick(position: Int) {
                    try {
                        // dismiss() runs first, so the dialog closes even if the lookup or routing
                        // throws; any exception is printed and swallowed.
                        dismiss()
                        val bean = pList[position]
                        DeepLinkRouter.handleLink(bean.link, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            start()
        }
    }

    private fun handleMenuItem(entry: MenuEntry) {
        when (entry.type) {
            "report" -> showReportDialog()
            "minimize" -> minimizeRoom()
            "close" -> showCloseConfirm()
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        // A full-screen window that slides in with SlideRightAnimation.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.windowAnimations = R.style.SlideRightAnimation
    }


    class BannerImageLoader : BannerLoader<NetImageView> {
        override fun display(
            context: Context,
            path: Any,
            isRound: Boolean,
            imageView: NetImageView
        ) {
            ImageLoaderHolder.getInstance()
                .load(context, imageView, path)

        }

        /**
         * Every banner page is a rounded, center-cropped image with radius 24.
         */
        override fun createView(context: Context, bannerBean: Any): RoundedImageView {
            val imageView = RoundedImageView(context)
            imageView.setRadius(24)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }

    }
}
