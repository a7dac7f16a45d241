package app.lantaren.ui;

import cn.etouch.retrofit.response.HttpResponse;
import cn.lannenia.peanut.bean.LantaRenBgBean;

import java.util.List;
import java.util.Map;

public interface LantaRenBackgroundApi {
    @s.z.f_2("api/auth/voice/rooms/images")
    i.a.i_2<HttpResponse<List<LantaRenBgBean>>> getRoomBackgrounds(@s.z.s_2 Map<String, Object> params);

    @s.z.b("api/auth/voice/rooms/images")
    i.a.i_2<HttpResponse<Boolean>> deleteRoomBackground(@s.z.s_2 Map<String, Object> params);
}
