/*
 * Game state mapped from JSON with short keys. The boxed Long fields stay null when their key is
 * absent, while the primitive ones default to zero.
 */
package cn.lannenia.peanut.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HGTGame {
    @SerializedName("s")
    public int status;
    // 游戏线索
    @SerializedName("c")
    public List<Integer> clues;
    @SerializedName("gid")
    public long gameId;
    @SerializedName("st")
    public Long startTime;
    @SerializedName("et")
    public Long endTime;
    @SerializedName("hid")
    public Long hostId;
    @SerializedName("ps")
    public List<Long> players;
    //海龟id
    @SerializedName("tid")
    public long turtleId;
    @SerializedName("ut")
    public Long updateTime;
}
