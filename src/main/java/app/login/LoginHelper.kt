package app.login

import app.core.common.SpUtils

/**
 * Keeps account-wide switches of the screens in step; the rank list flag is what
 * UserManager.isRankListHidden reads.
 */
class LoginHelper private constructor() {
    fun updateRankVisibility(hidden: Boolean) {
        SpUtils.putBoolean("rank_list_hidden", hidden)
    }

    companion object {
        private val instance = LoginHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
