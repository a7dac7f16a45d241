/*
 * Carries one immutable boolean flag as a standalone object.
 */
package app.main.chat.event

class FlagHolder(val flag: Boolean)
