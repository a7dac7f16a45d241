/*
 * Lets the signed-in user edit their profile: nickname, signature, birthday, avatar and a grid of
 * up to six photos, all seeded from the user record cached in UserManager. Every edit path (dialog
 * results through ChangedInfoObserver, the avatar picker, the date dialog, the photo picker result
 * and grid deletions) sets the shared hasChanges flag and reveals the save button. Leaving the
 * screen goes through handleBack, which builds the profile to submit and either prompts, saves or
 * exits. Saving uploads local files one at a time, tracked by the shared uploadIndex cursor, then
 * posts the profile as JSON and stores the server's reply locally.
 */
package cn.lannenia.peanut.module.user

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.peanut.bean.ChangedInfo
import cn.lannenia.peanut.bean.InvalidAvatarBean
import cn.lannenia.peanut.bean.MediaBean
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.dialog.SelectDateDialog
import cn.lannenia.peanut.module.trend.SelectVideoAndPhotoActivity
import cn.lannenia.peanut.view.CommonItemView
import com.alibaba.android.arouter.facade.annotation.Route
import app.prefs.UserManager
import app.ui.binding.InvalidAvatarDialogBinding
import app.voiceroom.dialog.DialogLauncher
import app.voiceroom.dialog.EditNickDialog
import app.voiceroom.dialog.EditNoteDialog
import app.voiceroom.dialog.EmptyCallback
import app.bean.RoomBean2
import app.bean.RankHolder
import app.mine.tab.ChangedInfoViewModel
import core.base.app.feature.user.ConstellationUtils
import app.mine.tab.PicturePicker
import app.mine.tab2.UserApi
import app.deeplink.NavigationHelper
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.common.ui.LoadingOptions as createLoadingImageOptions
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.common.ui.showToast as showMessageToast
import app.core.common.json.JsonUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import core.app.common.log.EventLogger
import app.util.format.TimeUtils
import app.ui.toast.ToastUtils
import app.image.ImageLoaderHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import android.util.TypedValue
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.svga.args.RouteArgs
import java.util.ArrayList
import java.util.Calendar
import kotlin.reflect.KProperty

/**
 * Registered with ARouter, so other screens open this page by route path rather than by class.
 */
@Route(path = "/me/info/edit")
class EditUserInfoActivity : BaseActivity() {

    /**
     * Set by every edit path and never cleared here, so once true it decides for the rest of this
     * screen's life that back prompts to save and the right title saves.
     */
    private var hasChanges: Boolean = false
    /**
     * Snapshot of the cached user taken in setupViews; handleBack does nothing while it is null,
     * and ChangedInfoObserver compares incoming edits against it.
     */
    private var userInfo: UserInfo? = null

    override fun getStatusBarColor(): Int = R.color.color_f4f8fb
    override fun getPageParams(): JSONObject? {
        return EventLogger.buildJson(-17, 6)
    }


    /**
     * Created lazily on the first avatar tap, or on the first activity result whose request code
     * is not 100, since onActivityResult forwards those to it. Only onUploaded matters here: the
     * uploaded URL becomes the pending avatar through updateAvatar.
     */
    private val imagePicker: PicturePicker by lazy {
        PicturePicker(this, 1, 1).apply {
            setEnabled(false)
            setListener(object : PicturePicker.PickerListener {
                override fun onUploaded(url: String, contentMd5: String) {
                    updateAvatar(url)
                }

                override fun onSelected(path: String) {}
                override fun onSelectedList(paths: List<String>?) {}
                override fun onPreview(path: String?) {}
            })
        }
    }

    /**
     * Holds the real photos and videos in display order, capped at six. The adapter mirrors this
     * list plus an optional trailing empty MediaBean that serves as the "add" tile.
     */
    private val mediaList = mutableListOf<MediaBean>()
    /**
     * Starts empty and is filled only by refreshMediaGrid.
     */
    private var mediaAdapter = UserProfileMediaAdapter(ArrayList())

    /**
     * Guards against a second submission while uploads or the profile request are running; set in
     * saveProfile and cleared only when the profile request returns.
     */
    private var saving: Boolean = false

    /**
     * The back arrow and the system back call handleBack(true), which asks before discarding
     * changes. The right-hand title calls handleBack(false), which saves immediately when there
     * are changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_info)
        findViewById<TextView>(R.id.tv_title)?.text = ""
        findViewById<View>(R.id.btn_back)?.setOnClickListener {
            handleBack(true)
        }
        findViewById<TextView>(R.id.tv_right_title)?.apply {
            setOnClickListener {
                EventTracker.track(this@EditUserInfoActivity, -171L, 6)
                handleBack(false)
            }
        }
        setupViews()
    }

    /**
     * Subscribes to ChangedInfoViewModel, scoped to this activity, before wiring the dialogs that
     * produce nickname and signature edits.
     */
    private fun setupViews() {
        ViewModelProvider(this)
            .get(ChangedInfoViewModel::class.java)
            .getChangedInfo()
            .observe(this, ChangedInfoObserver())

        // birthDate and selectBirth are not filled from this record, so the date picker opens at
        // its fallback date until the user picks a date.
        userInfo = UserManager.getUserInfo()
        userInfo?.let { info ->
            info.medias?.let {
                this.mediaList.addAll(it)
            }
            info.birthday = if (info.birthday.isNullOrBlank()) "" else info.birthday
            this.nickName = info.nick_name
            this.avatarUrl = info.avatar
            signature = info.signature
            // Hint is the birthday, followed by a space and the constellation only when one is
            // set, e.g. "1990.05.01 Taurus" or just "1990.05.01".
            findViewById<CommonItemView>(R.id.user_birthday_item).setHint("${info.birthday}${if (info.constellation.isNullOrBlank()) "" else " ${info.constellation}"}")
            findViewById<CommonItemView>(R.id.user_sex_item).setHint(if (info.sex == 1) "" else "")
            findViewById<CommonItemView>(R.id.user_name_item).setHint(info.nick_name)
            showSignature(info.signature)
            ImageLoaderHolder.getInstance().load(this, findViewById(R.id.avatar_iv), info.avatar, createLoadingImageOptions())
        }

        findViewById<CommonItemView>(R.id.user_name_item).setOnClickListener {
            // The dialog is given the snapshot nickname, not any nickname edited since.
            EditNickDialog.show(supportFragmentManager, 0, this.userInfo?.nick_name)
        }
        findViewById<CommonItemView>(R.id.user_sex_item).setOnClickListener {

        }
        findViewById<LinearLayout>(R.id.user_sign_ll).setOnClickListener {
            DialogLauncher.showDialogFragment(
                this,
                supportFragmentManager,
                EditNoteDialog::class.java.name,
                DialogLauncher.createArgs(3, signature, 100)
            )
        }
        findViewById<CommonItemView>(R.id.user_birthday_item).setOnClickListener {
            showBirthDatePicker()
        }

        // Opens the avatar picker; its upload result arrives later through the imagePicker
        // listener.
        findViewById<RoundedImageView>(R.id.avatar_iv).setOnClickListener {
            openAvatarPicker()
        }

        // Three-column grid with uniform space between cells, sized from an app dimension in
        // pixels.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        val grid = DividerDecoration.builder(activity)
            .asSpace()
            .size(getAppDimension(7), TypedValue.COMPLEX_UNIT_PX)
            .build()
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(grid)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mediaAdapter
        // Filling the grid is posted so it runs after the RecyclerView has been attached and laid
        // out.
        findViewById<RecyclerView>(R.id.recyclerview).post {
            refreshMediaGrid()
        }
        // Removes the same position from the adapter and from mediaList; the positions line up
        // because the add tile is only ever appended last. With six items there is no add tile, so
        // deleting one leaves 5 and 5 and a new add tile is appended. With five items plus the add
        // tile, deleting leaves 4 and 5, and the existing add tile stays.
        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivDelete) {
                hasChanges = true
                mediaAdapter.remove(position)
                mediaList.removeAt(position)
                if (mediaList.size == 5 && mediaAdapter.itemCount == 5) {
                    mediaAdapter.addData(MediaBean())
                }
                showSaveButton()
            }
        }

        // An item without a resource_type is the add tile. Any other item opens the viewer over
        // photos only, starting at the number of photos before the tapped position. For example,
        // [video, photo, photo] tapped at position 2 starts at index 1, which is the tapped photo.
        mediaAdapter.setOnItemClickListener { adapter, view, position ->
            val mediaBean = adapter.getItem(position)
            if (mediaBean is MediaBean) {
                if (mediaBean.resource_type.isNullOrEmpty()) {
                    openMediaPicker()
                } else {
                    val imgList = mediaList.filter { it.isPhoto }
                    NavigationHelper.navigateTo("/setting/media_viewer", RouteArgs.mediaListArgs(ArrayList(imgList.map {
                        MediaItemBean(it.photoUrl, if (it.isVideo) it.videoUrl else "", it.resource_type)
                    }), mediaList.take(position).count { it.isPhoto }))
                }
            }
        }
    }

    /**
     * Only ever reveals and restyles the right title; nothing here hides it again.
     */
    private fun showSaveButton() {
        if (hasChanges) {
            findViewById<TextView>(R.id.tv_right_title)?.apply {
                text = ""
                typeface = Typeface.DEFAULT_BOLD
                visibility = View.VISIBLE
                setTextColor(ContextCompat.getColor(this@EditUserInfoActivity, R.color.color_00C6E7))
            }
        }
    }

    /**
     * Each edit is compared with the snapshot loaded at startup, not with the last edited value.
     * Edits of other ChangedInfo types are ignored.
     */
    private inner class ChangedInfoObserver : Observer<ChangedInfo> {

        override fun onChanged(info: ChangedInfo) {
            when (info.type) {
                ChangedInfo.TYPE_NICK -> {
                    if (!TextUtils.equals(userInfo?.nick_name, info.content)) {
                        nickName = info.content
                        findViewById<CommonItemView>(R.id.user_name_item).setHint(nickName)
                        hasChanges = true
                        showSaveButton()
                    }
                }
                ChangedInfo.TYPE_NOTE -> {
                    if (!TextUtils.equals(userInfo?.signature, info.content)) {
                        signature = info.content
                        showSignature(signature)
                        hasChanges = true
                        showSaveButton()
                    }
                }
            }
        }
    }

    private fun openAvatarPicker() {
        // Reads the cached user again, not the snapshot, to decide whether GIF avatars are
        // allowed.
        imagePicker.configurePicker(true, UserManager.getUserInfo().gif_avatar_switch == 1)
    }

    private fun openMediaPicker() {
        // Requests only the free slots, e.g. four photos allow two more; with six the tap does
        // nothing. Request code 100 is matched in onActivityResult.
        val imageNum = 6 - mediaList.size
        if (imageNum > 0) {
            val intent = Intent(activity, SelectVideoAndPhotoActivity::class.java).apply {
                putExtra("select_num", imageNum)
                putExtra("show_camera", false)
                putExtra("show_type", "PHOTO")
                putExtra("from", "USERINFO")
            }
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Any non-blank assignment marks the profile changed through BirthdayObservable. This value
     * becomes the birthday field of the submitted profile.
     */
    private var selectBirth by BirthdayObservable("", "", this@EditUserInfoActivity)

    private fun showBirthDatePicker() {
        val calendar = getBirthCalendar()
        val dialog = SelectDateDialog(activity).apply {
            // The latest selectable year is the current year minus 16, but onCheck still rejects
            // dates under eighteen, leaving the previous values and showing a toast.
            setYearRange(1940, Calendar.getInstance().get(Calendar.YEAR) - 16)
            // Calendar.MONTH is zero-based, so one is added for the dialog's month.
            setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
            setListener(object : EmptyCallback() {
                override fun onCheck(date: Any?): Boolean {
                    if (date is String) {
                        val parseCalendar = TimeUtils.parseTime(date, "")
                        if (TimeUtils.isOlderThanEighteen(parseCalendar)) {
                            // The display form uses yyyy.MM.dd and is kept in birthDate, so
                            // reopening the picker starts at this date.
                            birthDate = TimeUtils.formatWithPattern(parseCalendar, "yyyy.MM.dd")
                            this@EditUserInfoActivity.findViewById<CommonItemView>(R.id.user_birthday_item).setHint("${birthDate} ${ConstellationUtils.getConstellation(parseCalendar)}")
                            selectBirth = TimeUtils.formatWithPattern(parseCalendar, "")
                        } else {
                            ToastUtils.showToast(this@EditUserInfoActivity.activity, "")
                        }
                    }
                    return true
                }
            })
            setSize(-1, -2)
        }
        dialog.display()
    }

    /**
     * Rebuilds the adapter from mediaList: it clears and notifies first, then re-adds every item
     * and appends the add tile only while there are fewer than six.
     */
    private fun refreshMediaGrid() {
        val items = mediaList
        mediaAdapter.data.clear()
        mediaAdapter.notifyDataSetChanged()
        mediaAdapter.addData(items)
        if (items.size < 6) {
            mediaAdapter.addData(MediaBean())
        }
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results return early, so the avatar picker never sees them either.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == 100) {
            val images = data.getStringArrayListExtra("image_list") ?: return
            // Picked images are appended as pictures whose frame_url is a local path; uploadMedia
            // later replaces those paths with remote URLs. The picker was limited to the free
            // slots when it was opened.
            if (images.isNotEmpty() && mediaList.size < 6) {
                hasChanges = true
                for (image in images) {
                    mediaList.add(MediaBean().apply {
                        resource_type = MediaBean.RESOURCE_TYPE_PICTURE
                        frame_url = image
                        changed = true
                    })
                }
                refreshMediaGrid()
                showSaveButton()
            }
            return
        }
        // Any other request code belongs to the avatar flow.
        imagePicker.onPickerActivityResult(requestCode, resultCode, data)
    }


    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBack(true)
    }

    /**
     * Holds the pending avatar, which may be a local path or a remote URL; saveProfile refuses to
     * save while it is empty.
     */
    private var avatarUrl: String? = ""
    private var signature: String? = ""
    private var nickName: String? = ""

    /**
     * Property delegate that marks the screen changed and shows the save button after every
     * non-blank assignment, even when the value is unchanged.
     */
    private class BirthdayObservable(
        initialValue: String,
        private val originBirthday: String,
        private val activity: EditUserInfoActivity
    ) : kotlin.properties.ObservableProperty<String>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (!newValue.isBlank()) {
                activity.hasChanges = true
                activity.showSaveButton()
            }
        }
    }

    /**
     * Chosen birthday in yyyy.MM.dd form, ten characters long, e.g. "1990.05.01".
     */
    private var birthDate: String = ""

    /**
     * Opens the picker at birthDate when it holds a full ten-character date, otherwise at the date
     * TimeUtils.parseCalendar yields.
     */
    private fun getBirthCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        if (birthDate.isNotEmpty() && birthDate.length == 10) {
            calendar.timeInMillis = TimeUtils.parseTime(birthDate, "yyyy.MM.dd")
            return calendar
        }
        return TimeUtils.parseCalendar("", "", "yyyy.MM.dd")
    }

    /**
     * Public because the imagePicker listener calls it; an unchanged URL leaves the flag and the
     * image untouched.
     */
    fun updateAvatar(url: String) {
        if (url != avatarUrl) {
            hasChanges = true
            avatarUrl = url
            ImageLoaderHolder.getInstance().load(this, findViewById(R.id.avatar_iv), url, createLoadingImageOptions())
            showSaveButton()
        }
    }

    /**
     * Hides the signature line entirely when there is no signature.
     */
    private fun showSignature(signature: String?) {
        findViewById<TextView>(R.id.sign_tv).text = signature
        findViewById<TextView>(R.id.sign_tv).visibility = if (signature.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Builds the profile to submit before deciding anything, so an empty nickname blocks leaving
     * even when nothing changed. The return inside apply exits handleBack itself.
     */
    private fun handleBack(back: Boolean) {
        userInfo ?: return
        // complete is always sent as true; after the save, the reply's complete flag decides
        // whether the completion event is posted.
        val tempUserInfo = UserInfo().apply {
            complete = true
            birthday = selectBirth
            if (nickName.isNullOrEmpty()) {
                showMessageToast("昵称不能为空")
                return
            } else {
                nick_name = nickName
            }
            // A null signature is sent as an empty string.
            signature = if (this@EditUserInfoActivity.signature.isNullOrEmpty()) "" else this@EditUserInfoActivity.signature
        }
        // When back is true and there are changes, a dialog lets the user choose between saving
        // and leaving. When back is false, the profile is saved directly, or the screen closes if
        // nothing changed.
        if (back) {
            if (hasChanges) {
                val signDialog = CommonDialog(activity).apply {
                    setTitleText("当前修改资料尚未保存\n是否保存资料？")
                    setTitleSize(16)
                    setTitleColor(R.color.color_333333)
                    setTitleBold(true)
                    setTitleLeftAligned(true)
                    setCancelText(getAppString(R.string.cancel))
                    setConfirmText(getAppString(R.string.save))
                    setListener(SaveDialogListener(tempUserInfo, this@EditUserInfoActivity, back))
                }
                signDialog.display()
            } else {
                super.onBackPressed()
            }
        } else {
            if (hasChanges) {
                saveProfile(tempUserInfo)
            } else {
                finish()
            }
        }
    }

    /**
     * Assembles the upload list with the avatar first, followed by every real grid item, with add
     * tiles dropped by the resource_type filter. submitProfile later picks the avatar out by its
     * type.
     */
    fun saveProfile(userInfo: UserInfo) {
        if (avatarUrl.isNullOrEmpty()) {
            showMessageToast("")
            return
        }

        val timeUploadList = mediaList.filter {
            !it.resource_type.isNullOrBlank()
        }

        if (saving) return
        saving = true
        findViewById<LoadingView>(R.id.loadingView).showLoading()
        val uploadList = mutableListOf<MediaBean>()
        uploadList.add(MediaBean().apply {
            resource_type = MediaBean.RESOURCE_TYPE_AVATAR
            frame_url = avatarUrl
        })
        uploadList.addAll(timeUploadList)
        uploadMedia(userInfo, uploadList)
    }

    private var uploadIndex = 0

    /**
     * Uploads items one at a time, recursing from each callback until uploadIndex passes the end,
     * then submits. Items whose frame_url already starts with "http" are skipped. A failed item is
     * removed without advancing the index, because the next item shifts into that slot. For
     * example, with [avatar http, local1, local2], index 0 is skipped; if local1 fails the list
     * becomes [avatar, local2] and index 1 now points at local2.
     */
    fun uploadMedia(userInfo: UserInfo, allPic: MutableList<MediaBean>) {
        if (allPic.size >= uploadIndex + 1) {
            val item = allPic[uploadIndex]
            val frameUrl = item.frame_url
            if (frameUrl.startsWith("http")) {
                uploadIndex++
                uploadMedia(userInfo, allPic)
                return
            }
            // A video uploads its file URL first; a picture uploads its frame path.
            FileUploader.upload(activity, if (item.isVideo) item.url else item.frame_url, object : UploadCallback {

                override fun onUploadFailed(e: Exception) {
                    allPic.remove(item)
                    uploadMedia(userInfo, allPic)
                }

                override fun onUploadSuccess(d: UploadResult?) {
                    if (d == null || TextUtils.isEmpty(d.url)) {
                        allPic.remove(item)
                        uploadMedia(userInfo, allPic)
                    } else {
                        // A failed cover upload still advances the index, keeping the video with
                        // its local cover path.
                        if (item.isVideo) {
                            item.url = d.url
                            // The video's cover frame is uploaded after the video itself
                            FileUploader.upload(activity, item.frame_url, object : UploadCallback {
                                override fun onUploadFailed(e: Exception) {
                                    uploadIndex++
                                    uploadMedia(userInfo, allPic)
                                }

                                override fun onUploadSuccess(d: UploadResult?) {
                                    if (d != null && !TextUtils.isEmpty(d.url)) {
                                        item.frame_url = d.url
                                    }
                                    uploadIndex++
                                    uploadMedia(userInfo, allPic)
                                }
                            })
                        } else {
                            // For pictures, the remote URL serves as both the url and the frame.
                            uploadIndex++
                            item.url = d.url
                            item.frame_url = d.url
                            uploadMedia(userInfo, allPic)
                        }
                    }
                }
            })
        } else {
            submitProfile(userInfo, allPic)
        }
    }

    /**
     * Uses the first avatar entry that now has a remote URL; if the avatar upload failed, that
     * entry was removed and the avatar field stays unset. All other items become the media list,
     * in their original order.
     */
    private fun submitProfile(tempUserInfo: UserInfo, timeUploadList: MutableList<MediaBean>) {
        val avatarUrl = timeUploadList.firstOrNull {
            it.resource_type == MediaBean.RESOURCE_TYPE_AVATAR && (it.frame_url?.startsWith("http") == true)
        }
        if (null != avatarUrl) {
            tempUserInfo.avatar = avatarUrl.frame_url
        }
        val list = mutableListOf<MediaBean>()
        for (item in timeUploadList) {
            if (item.resource_type == MediaBean.RESOURCE_TYPE_AVATAR) continue
            list.add(item)
        }
        tempUserInfo.medias = list
        // Reset here so the next save starts from the first item.
        uploadIndex = 0
        UserApi(activity, this).fetchUserInfo(JsonUtils.getInstance().toJson(tempUserInfo, UserInfo::class.java), object : ApiCallback<UserInfo?>() {
            override fun onSuccess(info: UserInfo?) {
                saving = false
                findViewById<LoadingView>(R.id.loadingView).hideLoading()
                info?.apply {
                    // The completion check reads the cached state before saveUserInfo overwrites
                    // it, so the event fires only on the transition to complete.
                    if (!UserManager.isProfileComplete() && this.complete)
                        EventBus.getDefault().post(RoomBean2())
                    UserManager.saveUserInfo(this)
                }
                EventBus.getDefault().post(RankHolder())
                showMessageToast(getAppString(R.string.save_succeed))
                finish()
            }

            override fun onError(e: ApiException?) {
                saving = false
                findViewById<LoadingView>(R.id.loadingView).hideLoading()
                ToastUtils.showToast(activity, "${e?.message}")
                val errorData = e?.data
                // Code 501 with an InvalidAvatarBean shows the rejected avatar as a 200-wide
                // thumbnail, in a dialog that can only be closed with its close or confirm button.
                if (e != null && e.code == 501 && errorData is InvalidAvatarBean) {
                    val dialogViewBinding = InvalidAvatarDialogBinding.inflate(layoutInflater).apply {
                        val avatarUrl = getThumbnailUrlWidth(errorData.url, 200)
                        ImageLoaderHolder.getInstance().loadSimple(this@EditUserInfoActivity, ivAvatar, avatarUrl)
                    }
                    val dialog = CommonDialog(activity).apply {
                        setTitleText(errorData.title)
                        setTitleColor(R.color.color_fd6253)
                        setMessageText(errorData.desc)
                        setMessageLeftAligned(true)
                        setMessageSize(13)
                        setMessageColor(R.color.color_666666)
                        setShowCancel(false)
                        setConfirmText("")
                        setTouchOutsideCancelable(false)
                        setShowClose(true)
                        setTopView(dialogViewBinding.root)
                    }
                    dialog.display()
                }
            }
        })
    }

    /**
     * Handles the unsaved-changes prompt: confirm saves the profile captured when back was
     * pressed, and onReset closes the screen without saving.
     */
    private class SaveDialogListener(
        private val tempUserInfo: UserInfo,
        private val activity: EditUserInfoActivity,
        back: Boolean
    ) : EmptyCallback() {

        override fun onConfirmed() {
            super.onConfirmed()
            EventTracker.track(activity, -174L, 6)
            activity.saveProfile(tempUserInfo)
        }

        override fun onReset() {
            EventTracker.track(activity, -175L, 6)
            activity.finish()
        }
    }
}
