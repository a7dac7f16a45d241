package cn.lannenia.peanut.bean.home.playground

import cn.lannenia.peanut.bean.PlayersBean

/**
 * One sea-turtle-soup game in the list: its puzzle, score, labels, players and state (-1 or 0
 * ready, 1 started at start_time in epoch milliseconds, 2 waiting).
 */
class TurtleBean(
    val name: String? = "",
    val conundrum: String? = "",
    val score: Double = 0.0,
    val labels: List<String>? = null,
    val players: List<PlayersBean>? = null,
    val status: Int = 0,
    val start_time: String? = null,
    val bg_img: String? = null
)
