/*
 * Carries msg plus four nullable ids: apply_uid, request_id, server_id and uid.
 */
package cn.lannenia.peanut.bean.qchat

class ApplyAcceptBody(val apply_uid: Long?,
                      val msg: String?, val request_id: Long?, val server_id: Long?,val uid:Long?)
