/*
 * Declares a class whose constructor takes an Int level without exposing it.
 */
package app.bean

class LevelHolder(level: Int)
