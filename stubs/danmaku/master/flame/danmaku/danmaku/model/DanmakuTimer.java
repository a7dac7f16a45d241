// Stand-in for DanmakuFlameMaster (a renderer, not rebuilt): the clock of a DanmakuView.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
