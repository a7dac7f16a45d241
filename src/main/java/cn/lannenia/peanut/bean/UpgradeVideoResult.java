/*
 * Result of a video upgrade, holding an ambiguity value, an intimacy change and a video definition
 * increment.
 */
package cn.lannenia.peanut.bean;

public class UpgradeVideoResult {
    public float ambiguity;
    public int intimacy;//0-无变化
    public int video_definition_incr;
}
