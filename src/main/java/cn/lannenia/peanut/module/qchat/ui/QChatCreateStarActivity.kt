/*
 * Lets the user create a star from a typed name and an avatar image, and sends a create request
 * through StarCreatePresenter. Picking an image first asks for storage permission, then opens a
 * photo album dialog whose result is stored as avatarUrl and shown in place of the add
 * placeholders. The create button checks that both the name and avatarUrl are set, shows loading,
 * sends the request and sets isCreating. isCreating blocks further picking and creating until the
 * presenter answers. updateStarState clears it after a failure, and showStarInfo logs the new star
 * and closes the screen.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.QChatStarCreateBody
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.binding.CreateStarBinding
import app.voiceroom.dialog.SimpleCallback
import chat.qchat.model.StarredChannel
import app.photoalbum.PhotoAlbumDialog
import app.qchat.presenter.StarCreatePresenter
import app.qchat.star.view.StarDetailView
import g.d.e.n.watcher.EditableTextWatcher
import app.common.ui.EventLog
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.util.KeyboardUtils
import app.ui.PermissionUtil
import app.core.common.StatusBarUtils
import app.ui.listener.ResultListener
import app.image.ImageLoaderHolder
import app.cache.stub.StubListener

@Route(path = "/main/CREATE_STAR")
class QChatCreateStarActivity : MVPBaseActivity<StarCreatePresenter, StarDetailView>() , StarDetailView,View.OnClickListener {

    /**
     * Used only in the counter text, for example "3" and 10 after three characters; the shown code
     * does not limit input with it.
     */
    private val maxNameLength = 10

    override fun getViewClass(): Class<StarDetailView> {
        return StarDetailView::class.java
    }

    override fun getPresenterClass(): Class<StarCreatePresenter> {
        return StarCreatePresenter::class.java
    }

    private val bindingLazy = lazy { CreateStarBinding.inflate(layoutInflater) }
    private val binding by bindingLazy
    /**
     * True from sending the create request until updateStarState answers; while it is set, the
     * create and image clicks do nothing.
     */
    private var isCreating = false

    /**
     * Empty until a picked image returns a non-empty URL; create is refused while it is empty.
     */
    private var avatarUrl = ""
    override fun hideLoading() {
        binding.loadView.hideLoading()
    }

    /**
     * Only marks the button as selected to show whether both a name and an avatar exist; onClick
     * still checks both again itself.
     */
    private fun updateCreateButton() {
        val createLegal =
            !TextUtils.isEmpty(binding.starNameEt.text.toString()) and (avatarUrl.isNotEmpty())
        binding.immediatelyCreateTv.isSelected = createLegal
    }

    private fun initViews() = binding.run {
        includeTitleBar.viewStatusBar.layoutParams?.height =
            StatusBarUtils.getStatusBarHeight(this@QChatCreateStarActivity)
        includeTitleBar.tvTitle.text = getString(R.string.text_title_create_star)
        setCoverVisible(true)
        // Opens the keyboard 200 ms later, posted on the view's queue rather than during onCreate.
        starNameEt.postDelayed({
            KeyboardUtils.showKeyboard(starNameEt)
        }, 200)
        starNameEt.addTextChangedListener(nameWatcher)
        includeTitleBar.btnBack.setOnClickListener(this@QChatCreateStarActivity)
        starCoverAddIv.setOnClickListener(this@QChatCreateStarActivity)
        iconAddIv.setOnClickListener(this@QChatCreateStarActivity)
        starCoverIv.setOnClickListener(this@QChatCreateStarActivity)
        immediatelyCreateTv.setOnClickListener(this@QChatCreateStarActivity)
        countHintTv.text = getString(R.string.position_holder, starNameEt.length(), maxNameLength)
    }

    private fun checkStoragePermission() {
        // The boolean passed back picks the branch: true opens the album, false offers to open the
        // app settings.
        PermissionUtil.requestPermissions(this@QChatCreateStarActivity, object : ResultListener() {
            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
                if (isLoading) {
                    openImagePicker()
                } else {
                    showPermissionDialog()
                }
            }
        },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    override fun showLoading() {
        binding.loadView.showLoading()
    }


    private fun showPermissionDialog() {
        val dialog = CommonDialog(this@QChatCreateStarActivity)
        dialog.setTitleText(getAppString(R.string.toast_please_storage_permission))
        dialog.setConfirmText(getAppString(R.string.to_setting))
        dialog.setListener(object : SimpleCallback() {
            override fun onConfirmed() {
                PermissionUtil.openAppSettings(activity)
            }
        })
        dialog.show()
    }

    /**
     * The album dialog returns its result through onEvent, and the tag string is used as the
     * avatar URL.
     */
    private fun openImagePicker() {
        val dialog = PhotoAlbumDialog()
        dialog.setAlbumCallback(object : StubListener() {
            override fun onEvent(tag: String?) {
                super.onEvent(tag)
                onAvatarUploaded(url = tag)
            }
        })
        dialog.show(supportFragmentManager, PhotoAlbumDialog::class.java.simpleName)
    }

    /**
     * A null or empty URL only shows an error, so an earlier avatar and the current cover view
     * stay as they were.
     */
    private fun onAvatarUploaded(url: String?) {
        if (TextUtils.isEmpty(url)) {
            showMessageToast(getString(R.string.upload_error))
        } else {
            showMessageToast(getString(R.string.upload_succeed))
            // The ?: "" never applies here, because the branch runs only for a non-empty url.
            avatarUrl = url ?: ""
            setCoverVisible(false)
            ImageLoaderHolder.getInstance()
                .loadImage(this@QChatCreateStarActivity, binding.starCoverIv, url)
        }
    }

    private val nameWatcher = object : EditableTextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            super.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Runs on every edit, so the selected state and the counter follow the current length.
            updateCreateButton()
            binding.countHintTv.text =
                getString(R.string.position_holder, binding.starNameEt.length(), maxNameLength)
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.icon_add_iv, R.id.star_cover_iv, R.id.star_cover_add_iv -> {
                if (!isCreating) {
                    KeyboardUtils.hideKeyboard(binding.starNameEt)
                    checkStoragePermission()
                }
            }
            // The create request is built only here, and only when no earlier request is pending.
            R.id.immediately_create_tv -> {
                if (!isCreating) {
                    val title: String = binding.starNameEt.text.toString()
                    if (title.isEmpty()) {
                        showMessageToast("星球名称不能为空")
                        return
                    }
                    if (avatarUrl.isEmpty()) {
                        showMessageToast("星球头像不能为空")
                        return
                    }
                    KeyboardUtils.hideKeyboard(binding.starNameEt)
                    showLoading()
                    presenter.postCreateStar(QChatStarCreateBody("", "", avatarUrl, title, "OPEN"))
                    // Set after the request is sent; it stays true until updateStarState or the
                    // finish in showStarInfo.
                    isCreating = true
                }
            }

        }
    }

    /**
     * true shows the add icons and makes the cover INVISIBLE, so it keeps its space; false shows
     * the cover and removes the add icons with GONE.
     */
    private fun setCoverVisible(show: Boolean) {
        binding.starCoverAddIv.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.iconAddIv.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.starCoverIv.visibility = if (show) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Like the channel screen, isFailure true shows the message or server_error, and false shows
     * check_net. Either way the loading view is hidden and isCreating is cleared, so the user can
     * try again.
     */
    override fun updateStarState(msg: String?, isFailure: Boolean) {
        if (isFailure) {
            showMessageToast(if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
        hideLoading()
        isCreating = false
    }

    /**
     * The bean is passed to StarredChannel as it arrives, even when it is null, before the screen
     * closes.
     */
    override fun showStarInfo(bean: QChatStarInfoBean?) {
      showMessageToast(getAppString(R.string.txt_create_success))
        hideLoading()
        EventLog.log(StarredChannel(bean, true))
        finish()
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
