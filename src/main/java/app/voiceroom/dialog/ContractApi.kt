/*
 * Declares Retrofit endpoints for contracts under api/auth/contract: fetching one by target uid,
 * fetching a wallet wrapper, and creating, applying for, repositioning and updating contracts.
 * Every call takes a query map, and each write also takes a RequestBody the caller builds. Each
 * returns an RxJava Observable of HttpResponse, so no request is sent until it is subscribed.
 */
package app.voiceroom.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.Contract
import cn.lannenia.peanut.bean.ContractWalWrapper
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 契约相关接口
 */
interface ContractApi {

    /**
     * 获取契约
     */
    @GET("api/auth/contract/{targetUid}")
    fun fetchContract(
      @Path("targetUid") uid: Long,
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?
    ):Observable<HttpResponse<Contract>>

    /**
     * This shares its path with createContract and updateContract; only the annotation on each
     * call tells them apart.
     */
    @GET("api/auth/contract")
    fun fetchWallet(
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?
    ):Observable<HttpResponse<ContractWalWrapper>>

    /**
     * PUT on the base path. The payload is typed Any, so no contract fields are parsed from the
     * reply.
     */
    @PUT("api/auth/contract")
    fun createContract(
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?,
      @Body params: RequestBody
    ):Observable<HttpResponse<Any>>

    /**
     * 申请契约
     */
    @PUT("api/auth/contract/apply")
    fun applyContract(
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?,
      @Body params: RequestBody
    ):Observable<HttpResponse<Any>>

    /**
     * Positions use their own sub-path; the caller builds the body.
     */
    @POST("api/auth/contract/positions")
    fun updatePositions(
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?,
      @Body body: RequestBody
    ):Observable<HttpResponse<Any>>

    /**
     * Same path and body shape as createContract; only the POST verb routes it differently.
     */
    @POST("api/auth/contract")
    fun updateContract(
      @QueryMap data: Map<String, @JvmSuppressWildcards Any>?,
      @Body body: RequestBody
    ):Observable<HttpResponse<Any>>
}
