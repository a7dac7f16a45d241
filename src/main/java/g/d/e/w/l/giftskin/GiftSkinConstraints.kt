package g.d.e.w.l.giftskin

import androidx.constraintlayout.widget.ConstraintLayout
import cn.mgg.planet.R
import d.f.c.c

// Side values: 6 is the start side, 7 is the end side.
fun applyGiftSkinLayout(csRoot: ConstraintLayout) {
    // Side values follow the note above: 6 is start, 7 is end.
    c().apply {
        c(csRoot)
        a(R.id.giftSkinHintTxt, 7)
        a(R.id.giftIv, 6)
        a(R.id.giftIv, 7)
        a(R.id.giftIv, 7, R.id.giftSkinProgressLl, 6)
        b(csRoot)
    }
}

/**
 * This works on the same views as applyGiftSkinLayout, with the same side values.
 */
fun applyGiftSkinHintLayout(csRoot: ConstraintLayout) {
    c().apply {
        c(csRoot)
        a(R.id.giftSkinHintTxt, 7, R.id.giftIv, 6)
        a(R.id.giftIv, 6, R.id.giftSkinHintTxt, 7)
        a(R.id.giftIv, 7, R.id.giftSkinBgIv, 7)
        b(R.id.giftSkinHintTxt, 2)
        b(csRoot)
    }
}
