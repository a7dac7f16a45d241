package app.vip

/**
 * Told by OrderStatusChecker whether the order it checked was paid.
 */
interface CheckResultListener {
    fun onCheckResult(success: Boolean)
}
