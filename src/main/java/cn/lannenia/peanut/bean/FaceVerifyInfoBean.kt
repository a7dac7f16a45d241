/*
 * Groups four nullable strings: sign, nonce, face id and order number.
 */
package cn.lannenia.peanut.bean

data class FaceVerifyInfoBean(
    val sign: String?,
    val nonce: String?,
    val face_id: String?,
    val order_no: String?
)
