package app.search;

import cn.etouch.retrofit.response.HttpResponse;
import cn.lannenia.peanut.bean.RelationBean;
import cn.lannenia.peanut.bean.LantaRenSearchResponse;

import i.a.i_2;

import java.util.Map;

import o.b0;

import s.z.m_2;
import s.z.s_2;

/**
 * 类描述：搜索相关接口
 */
public interface RelationSearchApi {

    //房间搜索接口
    @m_2("api/auth/search")
    i_2<HttpResponse<LantaRenSearchResponse>> searchVoiceRooms(@s_2 Map<String, Object> params, @s.z.a b0 body);

    @m_2("api/auth/attentions")
    i_2<HttpResponse<RelationBean>> fetchRelations(@s_2 Map<String, Object> params);

    @s.z.b("api/auth/attentions")
    i_2<HttpResponse<RelationBean>> deleteRelation(@s_2 Map<String, Object> params);
}
