/*
 * Pairs an int index with a RedPackageResult in two public fields set by the constructor.
 */
package app.redpacket;

import cn.lannenia.peanut.bean.RedPackageResult;

public class RedPackageItem {


    public int index;

    public RedPackageResult redPackageResult;

    public RedPackageItem(int index, RedPackageResult redPackageResult) {
        this.index = index;
        this.redPackageResult = redPackageResult;
    }

}
