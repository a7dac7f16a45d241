package cn.lannenia.peanut.bean

/**
 * The answer to a turtle-soup score mark: the reward item id handed to the host's listener.
 */
class TurtleGameScoreBean(var reward: String? = null)
