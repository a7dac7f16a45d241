package app.room.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean
import i.a.i_2
import s.z.f_2
import s.z.s_2

interface RoomApi {
    /**
     * Both responses declare their data nullable, so callers must accept null data.
     */
    @f_2("api/auth/user/room/profile")
    fun getUserProfile(@s_2 params: Map<String, Any?>?): i_2<HttpResponse<UserProfileBean?>>

    @f_2("api/auth/wish/info")
    fun getWishInfo(@s_2 params: Map<String, Any?>?): i_2<HttpResponse<WishListInfoBean?>>
}
