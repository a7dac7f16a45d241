/*
 * Copies a file into the app's save directory under a .png name after asking for storage
 * permission, then asks the media scanner to index the copy and can toast success. requestSaveFile
 * requests the permissions and hands off to saveFileAsync, which does the copy in a GlobalScope
 * coroutine using the application context.
 */
@file:JvmName("FileSaveKt")

package app.common.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.im.chat.util.log.file.AppLogger
import app.core.common.FileUtils
import app.ui.PermissionUtil
import app.ui.listener.ResultListener
import app.ui.toast.ToastUtils
import app.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun FragmentActivity?.requestSaveFile(file: String, showToast: Boolean) {
    if (file.isEmpty() || this == null) {
        return
    }
    PermissionUtil.requestPermissions(this, object : ResultListener() {
        override fun onLoadingChanged(isLoading: Boolean) {
            super.onLoadingChanged(isLoading)
            // The listener's isLoading flag is read as the permission result: true starts the
            // save, false shows the storage-permission message.
            if (isLoading) {
                // The application context is passed so the background copy does not keep a
                // reference to the activity.
                applicationContext.saveFileAsync(file, showToast)
            } else {
                showContextMessage("保存图片需要存储权限")
            }
        }
    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
}

fun Context.saveFileAsync(file: String, showToast: Boolean) {
    GlobalScope.launch {
        AppLogger.d("Dispatchers", (Looper.getMainLooper() == Looper.myLooper()).toString())
        // The copy is named from the save path plus the current epoch milliseconds plus .png, so
        // the source file's extension is not kept.
        val dstFile = FileUtils.getSavePath() + System.currentTimeMillis() + ".png"
        val result = FileUtils.copyFile(file, dstFile)
        if (result) {
            // 通知图库更新
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(dstFile)))
            sendBroadcast(scannerIntent)
            if (showToast) {
                // The toast is switched to the main thread because launch without a dispatcher
                // runs this block on Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    showContextMessage("保存成功")
                }
            }
        }
    }
}

/**
 * A null receiver falls back to the application context.
 */
fun Context?.showContextMessage(message: String) = ToastUtils.showToast(this ?: App.getContext(), message)
