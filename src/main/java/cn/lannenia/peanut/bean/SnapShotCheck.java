package cn.lannenia.peanut.bean;

/**
 * The answer of a screenshot check: yellow is 1 when the picture was flagged, else 0.
 */
public class SnapShotCheck {
    public int yellow;
}
