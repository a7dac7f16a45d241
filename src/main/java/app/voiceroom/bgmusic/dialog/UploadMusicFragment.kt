/*
 * Bottom-sheet dialog fragment that scans device storage for music, lists what it finds and
 * uploads a tapped track. Opening the view or tapping the scan button requests storage
 * permissions. When the listener reports true, a loader fills musicList while a scan animation
 * plays, until scanTimeoutRunnable hides the animation and renders the list. How long the load
 * took decides how long the animation keeps playing after results arrive. Tapping an idle item
 * marks it uploading and sends the file through FileUploader; on success it reports the upload to
 * the presenter for the current voice room, and the item's status field tracks idle (0), uploading
 * (1) and done (2).
 */
package app.voiceroom.bgmusic.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.InquireMusicBean
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter.UploadMusicAdapter
import app.base.fragment.BaseMvpPageFragment
import app.voiceroom.bgmusic.presenter.BgMusicListPresenter
import app.room.music.contract.MelviTiaPageView
import app.voiceroom.loader.music.MusicInquireLoader
import app.voiceroom.ui.VoiceRoomManager
import app.prefs.UserManager
import app.ui.PermissionUtil
import app.ui.listener.ResultListener
import app.voiceroom.dialog.SimpleCallback
import app.ui.binding.UploadMusicBinding
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.common.ui.showFragmentMessage
import com.chad.library.adapter.base.BaseQuickAdapter

class UploadMusicFragment : BaseMvpPageFragment<BgMusicListPresenter, MelviTiaPageView>(),
    MelviTiaPageView, BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener {
    /**
     * Elapsed load time in milliseconds, from onCreateLoader to onLoadFinished; only the loader
     * callbacks write it.
     */
    private var scanDuration: Long = 0
    private var endTime: Long = 0
    private var startTime: Long = 0
    /**
     * Inflated on first use of binding and kept for the fragment's lifetime; onCreateView returns
     * its root.
     */
    private val bindingLazy = lazy {
        UploadMusicBinding.inflate(layoutInflater)
    }
    private val binding: UploadMusicBinding get() = bindingLazy.value
    /**
     * Latest loader result; it is null before the first load and after a loader reset.
     * updateMusicListView reads it only when the timeout runnable fires.
     */
    private var musicList: List<InquireMusicBean>? = null
    /**
     * Created with an empty list; the real list is supplied later through setNewData.
     */
    private val adapterLazy = lazy {
        UploadMusicAdapter(ArrayList())
    }
    private val adapter: UploadMusicAdapter get() = adapterLazy.value

    /**
     * Ends the scanning state by stopping and hiding the animation, then shows either the empty
     * view or the loaded list. At most one instance is pending, because startScanAnimation removes
     * it before posting again.
     */
    private val scanTimeoutRunnable = Runnable {
        binding.iconScanUploadMusicIv.cancelAnimation()
        binding.iconScanUploadMusicIv.visibility = View.GONE
        binding.scanUploadMusicTv.visibility = View.GONE
        updateMusicListView() // 只在执行 Runnable 时调用
    }

    override fun getPresenterClass(): Class<BgMusicListPresenter> {
        return BgMusicListPresenter::class.java
    }

    override fun getViewClass(): Class<MelviTiaPageView> {
        return MelviTiaPageView::class.java
    }

    private fun requestStoragePermission() {
        // When the listener reports true, music is loaded through LoaderManager; when it reports
        // false, a dialog offers to open the app's settings page.
        PermissionUtil.requestPermissions(activity, object : ResultListener() {
            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
                if (isLoading) {
                    // Loader id 1 is fixed, so a repeated call with the same id reuses the
                    // existing loader instead of creating a new one.
                    LoaderManager.getInstance(this@UploadMusicFragment)
                        .initLoader(1, null,
                            object : LoaderManager.LoaderCallbacks<List<InquireMusicBean>> {
                                override fun onCreateLoader(
                                    id: Int,
                                    args: Bundle?
                                ): Loader<List<InquireMusicBean>> {
                                    // Start of the timing that onLoadFinished uses to choose the
                                    // animation delay.
                                    startTime = System.currentTimeMillis()
                                    return MusicInquireLoader(context)
                                }

                                override fun onLoadFinished(
                                    loader: Loader<List<InquireMusicBean>>,
                                    data: List<InquireMusicBean>?
                                ) {
                                    // A null result leaves the pending timeout as it was, so the
                                    // screen stays in the scanning state until that delay runs
                                    // out.
                                    data ?: return
                                    musicList = data
                                    endTime = System.currentTimeMillis()
                                    // For example, a load from 10000 to 11200 gives 1200 ms, so
                                    // the runnable is posted again with a 3000 ms delay; a 4500 ms
                                    // load posts it with no delay.
                                    scanDuration = endTime - startTime
                                    // 扫描耗时不超过 3 秒时，扫描动画再播放 3 秒
                                    if (scanDuration > 3000) {
                                        startScanAnimation(0)
                                    } else {
                                        startScanAnimation(3000)
                                    }
                                }

                                // Drops the stored list so that stale results are not rendered.
                                override fun onLoaderReset(loader: Loader<List<InquireMusicBean>>) {
                                    musicList = null
                                    loader.reset()
                                }
                            })
                } else {
                    context?.also {
                        CommonDialog(it).apply {
                            setTitleText(getString(R.string.hint))
                            setMessageText(getString(R.string.permission_setting_hint))
                            setMessageLeftAligned(true)
                            setConfirmText(getString(R.string.to_setting))
                            setListener(object : SimpleCallback() {
                                override fun onConfirmed() {
                                    // Confirming opens the system settings screen for this app
                                    // through PermissionUtil.
                                    PermissionUtil.openAppSettings(activity)
                                }
                            })
                        }.show()
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun initListeners() {
        binding.uploadMusicBackIv.setOnClickListener(this)
        binding.scanFilesTv.setOnClickListener(this)
        adapter.setOnItemClickListener(this)
        // Shows the scanning state with a 99-second fallback; a finished load replaces it with a 0
        // or 3000 ms delay.
        startScanAnimation(99000)
    }

    private fun updateMusicListView() {
        // A null or empty list shows the empty view and leaves the RecyclerView hidden, as
        // startScanAnimation left it.
        if (musicList.isNullOrEmpty()) {
            binding.emptyView.showEmpty()
            return
        }
        musicList?.size?.let {
            if (it > 0) {
                binding.emptyView.hideEmpty()
                binding.selectMusicItemRv.visibility = View.VISIBLE
                binding.uploadMusicHintTv.visibility = View.VISIBLE
                // The layout manager and adapter are set again on every call, and setNewData hands
                // the adapter the current list.
                binding.selectMusicItemRv.layoutManager = LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false)
                adapter.setNewData(musicList)
                binding.selectMusicItemRv.adapter = adapter
            } else {
                showFragmentMessage(getString(R.string.default_no_music_hint))
                binding.selectMusicItemRv.visibility = View.GONE
                binding.uploadMusicHintTv.visibility = View.GONE
                binding.emptyView.showEmpty()
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the pending timeout so it cannot touch the binding after the view is destroyed.
        binding.iconScanUploadMusicIv.removeCallbacks(scanTimeoutRunnable)
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is UploadMusicAdapter) {
            val musicBean = adapter.getItem(position)
            musicBean?.also {
                // Only idle items start an upload. Setting status to 1 first blocks repeat taps on
                // the same item until success (2) or failure (back to 0).
                if (it.status == 0) {
                    it.status = 1
                    adapter.notifyItemChanged(position)
                    uploadMusic(it, adapter, position)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.upload_music_back_iv -> dismiss()
            R.id.scan_files_tv -> {
                requestStoragePermission()
                // Restarts the 99-second scanning state alongside the permission request; the
                // loader callback shortens it when results arrive.
                startScanAnimation(99000)
            }

        }
    }

    /**
     * The content view comes from the binding returned by onCreateView, not from a layout id.
     */
    override fun getLayoutResId(): Int = 0

    override fun getTheme(): Int = R.style.dialog_bottom_anim

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        val wh = resources.displayMetrics.heightPixels
        // The dialog is five sixths of the screen height; for example, 2400 px gives 2000 px.
        params.height = wh * 5 / 6
        params.windowAnimations = R.style.windowNoAnimationStyle
    }

    /**
     * Page results are not used by this screen.
     */
    override fun showMusicPage(musics: BasePageBean<MelviTia>?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFullScreen(true)
        initListeners()
        requestStoragePermission()
    }

    /**
     * Switches to the scanning state: hides the list and the empty view, plays the animation and
     * schedules scanTimeoutRunnable after scanTimeOutTime ms, replacing any pending one.
     */
    private fun startScanAnimation(scanTimeOutTime: Long) {
        binding.iconScanUploadMusicIv.visibility = View.VISIBLE
        binding.scanUploadMusicTv.visibility = View.VISIBLE
        binding.selectMusicItemRv.visibility = View.GONE
        binding.emptyView.hideEmpty()
        binding.iconScanUploadMusicIv.removeCallbacks(scanTimeoutRunnable)
        binding.iconScanUploadMusicIv.playAnimation()
        binding.iconScanUploadMusicIv.postDelayed(scanTimeoutRunnable, scanTimeOutTime)
    }

    private fun uploadMusic(musicBean: InquireMusicBean, adapter: UploadMusicAdapter, index: Int) {
        // The texts are resolved before the asynchronous upload starts, so the callbacks only
        // concatenate them.
        val succeedText = getString(R.string.upload_succeed)
        val errorText = getString(R.string.upload_error)
        FileUploader.upload(context, musicBean.path, object : UploadCallback {
            override fun onSuccess(response: UploadResult?) {
                showFragmentMessage(musicBean.name + succeedText)
                musicBean.status = 2
                adapter.notifyItemChanged(index)
                // The upload is reported to the presenter only when a current voice room exists; a
                // null response gives an empty url and key.
                val info: VoiceRoomCombineInfo? = VoiceRoomManager.getInstance().roomBean
                val voiceRoom = info?.voice_room
                if (voiceRoom != null) {
                    presenter.postUploadMusic(
                        voiceRoom.voice_room_id,
                        response?.url ?: "", musicBean.name, response?.key ?: "",
                        musicBean.singer, musicBean.name,
                        UserManager.getUid(), musicBean.size, "")
                }
            }

            override fun onFailure(e: Exception?) {
                // On failure the message prefers the exception's text and otherwise uses the track
                // name plus the error text; status goes back to 0 so the item can be tapped again.
                showFragmentMessage(e?.message ?: (musicBean.name + errorText))
                musicBean.status = 0
                adapter.notifyItemChanged(index)
            }

        })
    }
}
