/*
 * Logs contract events through EventLogger under the "contract" module. The accept state is logged
 * as info, while create and accept failures are logged as errors with code and message. Accept
 * state and accept errors share the page "contract/accept" and differ only by event type.
 */
package g.d.e.tracking

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger

class ContractTracker {
    companion object ContractTrackerHelper {
        /**
         * 合同状态展示事件
         */
        fun logAcceptState(accepted: Boolean) {
            val builder = JsonObjectBuilder.create()
            builder.put("accept_state", accepted)
            trackEvent("contract", "info", "contract/accept", builder.build().toString())
        }

        /**
         * 创建合同失败
         */
        fun logCreateError(code: String, message: String) {
            val builder = JsonObjectBuilder.create()
            builder.put("code", code)
            builder.put("message", message)
            trackEvent("contract", "error", "contract/create", builder.build().toString())
        }

        /**
         * 接受合同失败
         */
        fun logAcceptError(code: String, message: String) {
            val builder = JsonObjectBuilder.create()
            builder.put("code", code)
            builder.put("message", message)
            trackEvent("contract", "error", "contract/accept", builder.build().toString())
        }

        /**
         * The parameters here are ordered module, then type, while EventLogger.log takes type
         * before module. A call with ("contract", "error", ...) therefore logs type "error" under
         * module "contract".
         */
        private fun trackEvent(module: String, type: String, page: String, info: String) {
            EventLogger.log(MainApplication.getAppContext(), type, module, page, info)
        }
    }
}
