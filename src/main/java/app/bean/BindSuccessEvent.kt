package app.bean

/**
 * Posted once a phone number is bound to a WeChat sign-up.
 */
class BindSuccessEvent
