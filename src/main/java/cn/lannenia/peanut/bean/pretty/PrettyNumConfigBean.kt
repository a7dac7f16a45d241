/*
 * Pairs a nullable list of level entries with a rule string.
 */
package cn.lannenia.peanut.bean.pretty

import java.util.ArrayList

class PrettyNumConfigBean(
    var level_config: ArrayList<LevelConfigBean>? = null,
    val rule: String? = "",
)
