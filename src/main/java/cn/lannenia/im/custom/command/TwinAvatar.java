/*
 * Exposes two avatar strings, a first one and a second one.
 */
package cn.lannenia.im.custom.command;

public interface TwinAvatar {

    String getFirstAvatar();

    String getSecondAvatar();
}
