/*
 * Pairs a RelationBean with a Long uid, both mutable after construction.
 */
package app.bean

import cn.lannenia.peanut.bean.RelationBean

class RelationInfo(var relation: RelationBean, var uid: Long)
