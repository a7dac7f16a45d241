/*
 * Pairs a mutable Long time with a mutable Boolean enabled flag.
 */
package app.bean

class TimedFlag(var time: Long, var enabled: Boolean)
