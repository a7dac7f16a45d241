/*
 * Wraps one mutable Int count that any holder of the instance can reassign.
 */
package app.bean

class CountHolder(var count: Int)
