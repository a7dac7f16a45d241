package app.contract.wall.view

import app.base.mvp.BaseView
import cn.lannenia.peanut.bean.ContractInfoWrapper
import h.q.a.d.b

/**
 * Callbacks the presenter uses to report the contract wall's load result or failure.
 */
interface ContractWallView : BaseView<b> {
    fun loadContractWallList()

    fun onUnlockResult(unlock: String, unlockType: Int, selfData: ContractInfoWrapper?, contractWall: ArrayList<ContractInfoWrapper>)

    fun onContractWallLoadFailed()
}
