package cn.lannenia.common.bean;

/**
 * The income background a backpack item grants (no screen reads its fields).
 */
public class IncomeBG {
}
