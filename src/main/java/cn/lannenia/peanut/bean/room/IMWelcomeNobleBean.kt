/*
 * Holds two read-only, non-null strings: a nickname and a privilege name.
 */
package cn.lannenia.peanut.bean.room

class IMWelcomeNobleBean(val nickName: String, val privilegeName: String)
