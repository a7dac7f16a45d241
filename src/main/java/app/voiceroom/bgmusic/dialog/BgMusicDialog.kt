/*
 * Shows a bottom dialog, five-sixths of the screen tall, with a two-tab pager of music fragments
 * and an upload button. When the view is created it builds the tabs, and each fragment gets the
 * current voice room id and the userType passed to the constructor. It then wires the upload
 * button. Tapping upload opens a MusicUploadPopup, whose two callbacks log a MusicQueue event and
 * open either UploadMusicFragment or WebUploadDialog on the activity's fragment manager.
 */
package app.voiceroom.bgmusic.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import app.base.dialog.BaseDialogFragment
import app.common.ui.EventLog
import cn.lannenia.peanut.util.clear.AutoClearValue
import app.common.ui.getAppDimension
import app.room.music.upload.MusicUploadPopup
import app.ui.indicator.IndicatorHelper
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.voiceroom.bgmusic.playlist.BgMusicPlayListFragment
import app.voiceroom.bgmusic.playlist.MineSongFragment
import app.voiceroom.ui.VoiceRoomManager
import chat.room.music.MusicQueue
import cn.mgg.planet.R
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView
import app.ui.binding.DialogLayoutRoomBgMusicBinding

class BgMusicDialog(private val userType:Int) : BaseDialogFragment() {

    private val mBinding by AutoClearValue<DialogLayoutRoomBgMusicBinding> {
        DialogLayoutRoomBgMusicBinding.inflate(layoutInflater)
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun getGravity(): Int {
        return 0
    }

    /**
     * Built on first use, which is the first upload tap, from the upload button's context.
     */
    private val uploadPanel by lazy {
        MusicUploadPopup(mBinding.bgmusicUpload.context)
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.apply {
            // Integer math, so a screen height of 2400 px gives 2400 * 5 / 6 = 2000 px.
            height = resources.displayMetrics.heightPixels * 5 / 6
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent()
        setUploadClickListener()
    }

    private fun setupTabs(){
        val tabs = arrayListOf(getString(R.string.txt_bgmusic_play_list),getString(R.string.txt_bgmusic_mine_song))
        val tabFragmentBuilder = TabPagerBuilder.Builder(activity)
        // Each tab gets its own Bundle. user_type is always put, but room_id only when the manager
        // has a room with voice_room set.
        tabs.forEachIndexed {index,item->
            val bundle = Bundle()
            VoiceRoomManager.getInstance().roomBean?.voice_room?.let {
                bundle.putLong("room_id", it.voice_room_id)
            }
            bundle.putInt("user_type", userType)
            // Index 0 maps to the play list and 1 to the user's songs; the else branch only
            // matters if more titles are added to tabs.
            tabFragmentBuilder.add(item,when(index){
                0->BgMusicPlayListFragment::class.java
                1->MineSongFragment::class.java
                else->BgMusicPlayListFragment::class.java
            }, bundle)
        }
        IndicatorHelper.bindTitlesStyled(
            mBinding.bgmusicIndicator.context, mBinding.bgmusicIndicator, mBinding.bgmusicViewpager,
            tabs,
            false, R.color.color_D3D3D3, R.color.white_30,
            R.color.color_D3D3D3,0,
            Typeface.DEFAULT_BOLD,resources.getDimensionPixelSize(R.dimen.dimen_7_5_dp),false
        )
        // Runs after the titles are bound, since it reads the title views out of the indicator's
        // first child.
        adjustTitleMargins()
        mBinding.bgmusicViewpager.adapter = FragmentTabAdapter(childFragmentManager, tabFragmentBuilder.build())
        mBinding.bgmusicViewpager.setCurrentItem(0, false)
    }

    private fun setUploadClickListener() {
        // Both listeners are set on every tap before the popup is shown, so the popup calls back
        // into this dialog.
        mBinding.bgmusicUpload.setOnClickListener {
            uploadPanel.setOnLocalUploadMusicListener(localUploadListener)
            uploadPanel.setOnWebUploadMusicListener(webUploadListener)
            uploadPanel.showAtAnchor(it)
        }
    }

    private fun initContent() {
        setupTabs()
    }

    /**
     * Gives each title view in the indicator's title_container new wrap-content params with a
     * right margin of getAppDimension(12). The do-while visits index 0 before it checks
     * childCount.
     */
    private fun adjustTitleMargins(){
        val mMagicIndicator = mBinding.bgmusicIndicator.getChildAt(0)
        val mTitleContainer = mMagicIndicator.findViewById<LinearLayout>(R.id.title_container)
        var index = 0
        do {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, getAppDimension(12), 0) //设置左右间距
            val titleContainer = mTitleContainer.getChildAt(index) as CommonIndicatorTitleView
            titleContainer.layoutParams = params
            index++
        } while (index < mTitleContainer.childCount)
    }

    private val localUploadListener = object : MusicUploadPopup.OnLocalUploadMusicListener{
        override fun onLocalUpload() {
            EventLog.log(MusicQueue())
            // Throws NullPointerException when the dialog has no activity, while the web listener
            // below does nothing in that case.
            UploadMusicFragment().show(
                activity?.supportFragmentManager ?: throw NullPointerException(),
                UploadMusicFragment::class.simpleName
            )
        }
    }

    private val webUploadListener = object : MusicUploadPopup.OnWebUploadMusicListener{
        override fun onWebUpload() {
            EventLog.log(MusicQueue())
            activity?.let {
                it.supportFragmentManager?.let {
                    WebUploadDialog().show(it, WebUploadDialog::class.simpleName)
                }
            }
        }
    }
}
