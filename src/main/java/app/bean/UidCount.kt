/*
 * Pairs a mutable Long uid with a mutable Int count.
 */
package app.bean

class UidCount(var uid: Long, var count: Int)
