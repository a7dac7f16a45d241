package cn.lannenia.peanut.bean;

/**
 * The answer to a friend request: is_friend once both sides are friends.
 */
public class AddFriendResult {
    public boolean is_friend;
}
