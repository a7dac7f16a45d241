// Stand-in for DanmakuFlameMaster (a renderer, not rebuilt): a set of danmaku.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    BaseDanmaku last();
}
