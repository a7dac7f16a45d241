package app.fans.attention

/**
 * 进入房间回调，结果不做处理
 */
val FansVoiceRoomCallbackA: (Boolean) -> Unit = {}
