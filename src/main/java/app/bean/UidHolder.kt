/*
 * Wraps one mutable Long uid that any holder of the instance can reassign.
 */
package app.bean

class UidHolder(var uid: Long)
