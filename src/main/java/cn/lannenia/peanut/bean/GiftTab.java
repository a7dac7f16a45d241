package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * One tab of the gift panel: its name and the gift cells it lists.
 */
public class GiftTab {
    public String name;
    public List<GiftCell> gifts;
}
