package cn.lannenia.peanut.bean

/**
 * What the pulled stream carries along (NELivePlayer sync content): each speaker's volume.
 */
class PlayerSyncContentBean(val regions: List<RegionInfoBean?>?) {
    class RegionInfoBean(val uid: Long, val volume: Int)
}
