/*
 * Declares an empty abstract type with no members.
 */
package app.social.gift;

public abstract class FriendListBase {}
