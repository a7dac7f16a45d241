/*
 * Pairs a mutable Int value with a mutable Boolean flag.
 */
package app.bean

class ValueFlag(var value: Int, var flag: Boolean)
