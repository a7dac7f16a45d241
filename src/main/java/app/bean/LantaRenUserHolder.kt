package app.bean

import cn.lannenia.im.lantaren.model.LantaRenUser

/**
 * user is a mutable property and can be replaced after construction.
 */
class LantaRenUserHolder(var user: LantaRenUser)
