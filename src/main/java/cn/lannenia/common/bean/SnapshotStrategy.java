package cn.lannenia.common.bean;

/**
 * The startup config's screenshot settings (no screen reads its fields).
 */
public class SnapshotStrategy {
}
