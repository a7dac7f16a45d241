/*
 * Pairs a mutable Long uid with a mutable Boolean enabled flag.
 */
package app.bean

class UidFlag(var uid: Long, var enabled: Boolean)
