/*
 * Holds a verification status and an example picture URL; isPass accepts any letter case of PASS.
 */
package cn.lannenia.peanut.bean

import java.util.Locale

data class RealAuthBean(val verify_status: String?, val example_pic_url: String?) {
    fun isPass(): Boolean {
        return "PASS" == verify_status?.uppercase(Locale.getDefault())
    }
}
