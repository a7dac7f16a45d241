package cn.lannenia.peanut.module.message.singlechat;

/**
 * Hears changes of the friendship with a chat's peer.
 */
public interface FriendStateListener {
}
