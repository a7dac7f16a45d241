package app.api

import app.core.common.net.exception.ApiException

/**
 * A request's outcome for LiveData observers: success with its data, or failure.
 */
class ResultWrapper<T> private constructor(private val success: Boolean, val obj: T?) {
    fun isSuccess() = success

    companion object {
        fun <T> success(obj: T?) = ResultWrapper(true, obj)

        fun <T> error(e: ApiException?) = ResultWrapper<T>(false, null)
    }
}
