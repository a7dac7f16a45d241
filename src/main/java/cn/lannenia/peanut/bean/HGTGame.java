package cn.lannenia.peanut.bean;

import h.j.b.y.c;

import java.util.List;

public class HGTGame {
    @c("s")
    public int status;
    // 游戏线索
    @c("c")
    public List<Integer> clues;
    @c("gid")
    public long gameId;
    /**
     * startTime, endTime, hostId and updateTime are boxed, so they can be null; check before
     * unboxing.
     */
    @c("st")
    public Long startTime;
    @c("et")
    public Long endTime;
    @c("hid")
    public Long hostId;
    @c("ps")
    public List<Long> players;
    //海龟id
    @c("tid")
    public long turtleId;
    @c("ut")
    public Long updateTime;
}
