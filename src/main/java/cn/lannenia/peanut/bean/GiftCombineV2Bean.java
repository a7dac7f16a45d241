/*
 * Groups gift tabs, the wallet account, level info, a banner and a link in one object.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class GiftCombineV2Bean {
    public List<GiftTab> gift_tabs;
    public WalletBean account;
    public LevelInfo level_info;
    public GiftBanner banner;
    public String bean_get_url;//赚取蜜豆的链接
}
