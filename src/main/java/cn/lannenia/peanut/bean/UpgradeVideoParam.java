/*
 * Parameters for a video upgrade call. uids starts as an empty ArrayList, so ids can be added
 * without a null check.
 */
package cn.lannenia.peanut.bean;

import java.util.ArrayList;
import java.util.List;

public class UpgradeVideoParam {
    public int match_id;
    public List<Long> uids = new ArrayList<>();
    public int success;
    public long time;
    public String call_id;//通话验证id
}
