/*
 * Holds a version name and code. By default the name is empty and the code is Int.MAX_VALUE.
 */
package app.main.common.version

class VersionInfo(versionName: String = "", versionCode: Long = Int.MAX_VALUE.toLong()) {
    /**
     * The name can only be changed through setVersionName, and no getter is exposed.
     */
    private var versionName: String = ""
    var versionCode: Long = 0

    init {
        this.versionName = versionName
        this.versionCode = versionCode
    }

    fun setVersionName(versionName: String) {
        this.versionName = versionName
    }
}
