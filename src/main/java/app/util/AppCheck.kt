package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Gates the remote config: only a release build (not debuggable) that carries a signing
 * certificate may fetch it.
 */
class AppCheck private constructor() {

    fun check(context: Context): Boolean {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) return false
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            info.signingInfo?.apkContentsSigners?.isNotEmpty() == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        val instance = AppCheck()
    }
}
