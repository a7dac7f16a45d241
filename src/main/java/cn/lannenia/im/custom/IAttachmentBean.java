/*
 * Common contract for attachment payloads: numeric type, message-type string, display text.
 */
package cn.lannenia.im.custom;

import java.io.Serializable;

public interface IAttachmentBean extends Serializable {

    int getType();

    String getMsgType();

    CharSequence getDesc(boolean isCrowd);
}
