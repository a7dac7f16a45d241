/*
 * Callbacks the contract wall screen implements: reload the wall, receive the header, unlock
 * values and list, or report a load failure.
 */
package app.contract.wall.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.trello.rxlifecycle2.android.FragmentEvent

interface ContractWallView : BaseView<FragmentEvent> {
    fun loadContractWallList()

    fun onUnlockResult(unlock: String, unlockType: Int, selfData: ContractInfoWrapper?, contractWall: ArrayList<ContractInfoWrapper>)

    fun onContractWallLoadFailed()
}
