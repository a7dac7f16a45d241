/*
 * Connects the contract wall screen to ContractRepository. editContract sends an operation for a
 * related user and, on success, asks the view to reload the wall. getContractWallList takes the
 * first relation out of the response and passes it on its own. It puts the rest into a list, adds
 * placeholder rows when the wall is the viewer's own, and hands everything to onUnlockResult.
 * Failures show a toast, and for the wall list they also tell the view to show its load-failure
 * state.
 */
package app.contract.wall.presenter

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.ContractLevelBean
import cn.lannenia.peanut.bean.ContractWalWrapper

import app.net.ApiCallback
import app.common.ui.showToast as showAppToast
import app.common.ui.showToast as showMessageToast
import app.contract.wall.view.ContractWallView
import app.prefs.UserManager
import app.voiceroom.dialog.ContractRepository
import app.base.mvp.presenter.BasePresenter

class ContractWallPresenter(val mView: ContractWallView) : BasePresenter {
    private val mContractModel = ContractRepository()

    /**
     * On failure only a toast is shown, and the view is not reloaded.
     */
    fun editContract(relation_uid: Long, type: Int) {
        mContractModel.operateContract(relation_uid, type, object : ApiCallback<Any>() {
            override fun onFail(des: String, code: String) {
                showMessageToast(des)
            }

            override fun onSuccess(data: Any?) {
                mView.loadContractWallList()
            }

        })
    }

    fun getContractWallList(userId: Long) {
        mContractModel.getContractWallet(userId, object : ApiCallback<ContractWalWrapper?>() {
            override fun onSuccess(t: ContractWalWrapper?) {
                super.onSuccess(t)

                // A null body makes no call to the view, so onContractWallLoadFailed is not called
                // either.
                t?.let {
                    val list = arrayListOf<ContractInfoWrapper>()
                    // firstOrNull gives null for an empty list, so mine may be null. removeAt(0)
                    // then takes it out of the response's own mutable list, so it does not show up
                    // again in list.
                    val mine = t.relations.firstOrNull()

                    if (!t.relations.isEmpty()) {
                        t.relations.removeAt(0)
                    }

                    list.addAll(t.relations)

                    // Only the owner's own wall shows empty slots and the unlock slot
                    if (userId == UserManager.getCurrentUid()) {
                        // The range 1..empty_position is empty for zero or negative values, so no
                        // placeholders are added then; 3 adds three.
                        for (i in 1..t.empty_position) {
                            // Each empty slot is a blank wrapper that differs from the unlock slot
                            // only by 1 instead of 2 in the eleventh argument and by a zero last
                            // argument.
                            list.add(
                                ContractInfoWrapper(
                                    0,
                                    0,
                                    "",
                                    "",
                                    0,
                                    ContractLevelBean(),
                                    0,
                                    0,
                                    0,
                                    0,
                                    1,
                                    0
                                )
                            )
                        }

                        // The unlock slot comes after all relations and empty slots, and it
                        // carries unlock_position as its last argument.
                        list.add(
                            ContractInfoWrapper(
                                0,
                                0,
                                "",
                                "",
                                0,
                                ContractLevelBean(),
                                0,
                                0,
                                0,
                                0,
                                2,
                                t.unlock_position
                            )
                        )
                    }

                    // unlock_position is passed as a string, together with force_remove, the first
                    // relation taken out above (possibly null) and the built list.
                    mView.onUnlockResult(
                        t.unlock_position.toString(),
                        t.force_remove, mine, list
                    )

                }
            }

            override fun onNetError() {
                super.onNetError()
                showAppToast(R.string.net_error)
                // Both failure paths show a toast and then call onContractWallLoadFailed. onSuccess
                // never calls it.
                mView.onContractWallLoadFailed()
            }

            override fun onFail(des: String?, code: String?) {
                super.onFail(des, code)
                showMessageToast(des)
                mView.onContractWallLoadFailed()
            }
        })
    }

    /**
     * The presenter holds no subscriptions of its own to release.
     */
    override fun clear() {

    }

}
