package cn.lannenia.peanut.bean

/**
 * A filter label (degree, classification, attribute); isSelect is local UI state.
 */
class TypeLabelBean(var id: Int = 0, var name: String? = null, var isSelect: Boolean = false)
