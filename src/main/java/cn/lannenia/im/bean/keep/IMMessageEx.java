package cn.lannenia.im.bean.keep;

import java.io.Serializable;

/**
 * Local state kept with a P2P message while it is shown.
 */
public class IMMessageEx implements Serializable {
}
