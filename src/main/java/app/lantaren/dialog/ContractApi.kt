package app.lantaren.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.Contract
import cn.lannenia.peanut.bean.ContractWalWrapper
import i.a.i
import o.b0
import s.z.a
import s.z.f
import s.z.m
import s.z.n
import s.z.q
import s.z.s

/**
 * 契约相关接口
 */
interface ContractApi {

    /**
     * 获取契约
     */
    @f("api/auth/contract/{targetUid}")
    fun fetchContract(
      @q("targetUid") uid: Long,
      @s data: Map<String, Any>?
    ):i<HttpResponse<Contract>>

    /**
     * This shares its path with createContract and updateContract; only the annotation on each
     * call tells them apart.
     */
    @f("api/auth/contract")
    fun fetchWallet(
      @s data: Map<String, Any>?
    ):i<HttpResponse<ContractWalWrapper>>

    @n("api/auth/contract")
    fun createContract(
      @s data: Map<String, Any>?,
      @a params: b0
    ):i<HttpResponse<Any>>

    /**
     * 申请契约
     */
    @n("api/auth/contract/apply")
    fun applyContract(
      @s data: Map<String, Any>?,
      @a params: b0
    ):i<HttpResponse<Any>>

    /**
     * Positions use their own sub-path; the caller builds the body.
     */
    @m("api/auth/contract/positions")
    fun updatePositions(
      @s data: Map<String, Any>?,
      @a body: b0
    ):i<HttpResponse<Any>>

    @m("api/auth/contract")
    fun updateContract(
      @s data: Map<String, Any>?,
      @a body: b0
    ):i<HttpResponse<Any>>
}
