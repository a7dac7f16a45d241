/*
 * A page of small notes with a count; count defaults to 0 and the list to null.
 */
package cn.lannenia.peanut.bean.snote

class SmallNoteResponseBean(val count: Int = 0, val bottle_list: ArrayList<SmallNoteBean>? = null)
