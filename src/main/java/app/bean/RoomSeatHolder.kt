/*
 * Declares an empty class with no state, distinguishable only by type.
 */
package app.bean

class RoomSeatHolder
