/*
 * Holds the current user profile as LiveData. setProfileData writes to the private mutable source,
 * and observers read it through profileData.
 */
package app.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import cn.lannenia.peanut.bean.UserProfileBean

class RoomViewModel : ViewModel() {
    private val mutableProfileData = androidx.lifecycle.MutableLiveData<UserProfileBean?>()
    val profileData: LiveData<UserProfileBean?> = mutableProfileData

    fun setProfileData(profile: UserProfileBean?) {
        // Setting value directly must happen on the main thread.
        mutableProfileData.value = profile
    }
}
