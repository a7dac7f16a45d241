/*
 * Declares an empty class that holds no fields and no behaviour.
 */
package cn.lannenia.im.bean.keep;

public class IMFriendServerEx {
}
