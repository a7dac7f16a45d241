/*
 * Shows a dialog anchored to the bottom that lists device images, lets the user mark one, and
 * hands back either that image or an uploaded crop through a Listener2 callback. The media
 * loader's callback builds the adapter and RecyclerView. Item clicks set mPos, the selection index
 * that both confirm paths read. With single select on, confirm returns the item's path and
 * uriPath; otherwise it crops the item, uploads the crop with FileUploader and returns the
 * resulting URL. Call setSingleSelect and setAlbumCallback before the user confirms, because a
 * null callback drops the result silently.
 */
package app.photoalbum

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.imagepicker.ImagePickerProvider
import app.ui.binding.PhotoAlbumDialogBinding
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.kit.album.core.config.listener.Listener2
import app.kit.album.core.config.format.supportedFormats
import cn.mgg.planet.R
import cn.lannenia.peanut.view.album.adapter.PhotoAlbumAdapter
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.CropConfig
import com.ypx.imagepicker.data.MediaItemsDataSource
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import app.base.dialog.BaseDialogFragment

class PhotoAlbumDialog : BaseDialogFragment() {
    private val mBinding by AutoClearValues.create { PhotoAlbumDialogBinding.inflate(layoutInflater) }
    private var photoAlbumCallback: Listener2? = null
    private var photoAlbumAdapter: PhotoAlbumAdapter? = null
    /**
     * Index of the selected adapter item; -1 means nothing is selected, and confirm then only
     * shows a message.
     */
    private var mPos = -1
    private var mIsSingleSelect = false
    /**
     * mMaxCount and mMinCount are never changed in this class and are passed as the crop ratio, so
     * the crop always gets 1 and 1.
     */
    private var mMaxCount = 1
    private var mMinCount = 1

    /**
     * 单选
     */
    fun setSingleSelect(isSingleSelect: Boolean): PhotoAlbumDialog {
        this.mIsSingleSelect = isSingleSelect
        return this
    }

    /**
     * 更新选中状态
     */
    private fun updateItemState(pos: Int, state: Boolean) {
        (photoAlbumAdapter?.data?.get(pos) as? ImageItem)?.isSelect = state
        // A non-null payload lets RecyclerView route this change to the payload overload of
        // onBindViewHolder instead of a full rebind.
        photoAlbumAdapter?.notifyItemChanged(pos, "payloads_refresh_photo_album_state")
    }

    /**
     * 选中
     */
    private fun selectItem(position: Int) {
        updateItemState(position, true)
        // Example: with mPos 3, clicking 5 marks 5 and clears 3. Clicking 5 again leaves it
        // selected. On the first click mPos is -1, so nothing is cleared.
        if (mPos != position && mPos != -1) {
            updateItemState(mPos, false)
        }
        mPos = position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        ImagePicker.provideMediaItemsFromDefault(
            context,
            supportedFormats(),
            object : MediaItemsDataSource.MediaItemProvider {
                override fun providerMediaItems(imageItems: ArrayList<ImageItem>, bVar: ImageSet?) {
                    // The null check builds the adapter and item decoration only on the first
                    // delivery, so items delivered later are ignored.
                    if (photoAlbumAdapter == null) {
                        photoAlbumAdapter = PhotoAlbumAdapter(imageItems).apply {
                            setOnItemClickListener { _, _, position ->
                                selectItem(position)
                            }
                        }
                        val recyclerView = mBinding.albumRv
                        recyclerView.addItemDecoration(createDividerDecoration(recyclerView.context, 2))
                        recyclerView.adapter = photoAlbumAdapter
                    }
                }
            }
        )
    }

    private fun setupClickListeners() {
        mBinding.run {
            closeIv.setOnClickListener {
                dismiss()
            }
            confirmTxt.setOnClickListener {
                if (mPos == -1) {
                    showFragmentMessage(this@PhotoAlbumDialog, getString(R.string.toast_please_select_img))
                    return@setOnClickListener
                }
                if (mIsSingleSelect) {
                    deliverSelection()
                } else {
                    launchCropPicker()
                }
            }
        }
    }

    private fun launchCropPicker() {
        val bVar = CropConfig().apply {
            setCropRatio(mMaxCount, mMinCount)
            saveInDCIM(false)
        }
        // The item at mPos goes to the cropper, and only the first returned item's cropUrl is
        // uploaded.
        ImagePicker.crop(requireActivity(), ImagePickerProvider(), bVar,
            photoAlbumAdapter?.data?.get(mPos) as? ImageItem,
            object : OnImagePickCompleteListener {
                override fun onImagePickComplete(imageItemList: ArrayList<ImageItem>) {
                    if (imageItemList.isNotEmpty() && imageItemList.size > 0) {
                        uploadPhoto(imageItemList[0].cropUrl)
                    }
                }
            })
    }

    private fun deliverSelection() {
        val selectedItem = photoAlbumAdapter?.data?.get(mPos) as? ImageItem
        // If the item at mPos is not an ImageItem, nothing is delivered and the dialog stays open.
        selectedItem?.let {
            photoAlbumCallback?.onEventWithExtra(it.path, it.uriPath)
            dismiss()
        }
    }

    private fun uploadPhoto(croppedImagePath: String) {
        FileUploader.upload(context, croppedImagePath, object : UploadCallback {
            override fun onSuccess(result: UploadResult) {
                photoAlbumCallback?.onEvent(result.url)
                dismiss()
            }

            // On failure only a toast is shown, and the dialog stays open so the user can confirm
            // again.
            override fun onFailure(e: Exception) {
                showFragmentToast(this@PhotoAlbumDialog, R.string.toast_photo_upload_error)
            }
        })
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.apply {
            gravity = Gravity.BOTTOM
            // Example: a screen 2000 px tall gives a dialog 1800 px high.
            height = (resources.displayMetrics.heightPixels * 0.9).toInt()
        }
    }

    fun setAlbumCallback(photoAlbumCallback: Listener2) {
        this.photoAlbumCallback = photoAlbumCallback
    }
}
