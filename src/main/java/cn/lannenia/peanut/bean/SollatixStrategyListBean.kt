/*
 * Mutable holder whose every field defaults to null, allowing no-argument construction.
 */
package cn.lannenia.peanut.bean

class SollatixStrategyListBean(
    var progress_desc: String? = null,
    var title: String? = null,
    var strategy: SollatixStrategyBean? = null
)
