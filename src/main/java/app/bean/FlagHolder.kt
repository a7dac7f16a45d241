/*
 * Wraps one mutable Boolean enabled that any holder of the instance can reassign.
 */
package app.bean

class FlagHolder(var enabled: Boolean)
