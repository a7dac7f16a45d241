/*
 * Rebuilds the gift icon and hint text constraints in a ConstraintLayout. Each function clones the
 * layout's current set, changes only the listed anchors and applies it back, so any constraint not
 * named here is kept.
 */
package g.d.e.w.l.giftskin

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import cn.mgg.planet.R

// Side values: 6 is the start side, 7 is the end side.
fun applyGiftSkinLayout(csRoot: ConstraintLayout) {
    ConstraintSet().apply {
        clone(csRoot)
        // Freeing the hint's end, together with the icon's own sides, breaks the hint-to-icon
        // chain.
        clear(R.id.giftSkinHintTxt, 7)
        clear(R.id.giftIv, 6)
        clear(R.id.giftIv, 7)
        connect(R.id.giftIv, 7, R.id.giftSkinProgressLl, 6)
        applyTo(csRoot)
    }
}

fun applyGiftSkinHintLayout(csRoot: ConstraintLayout) {
    ConstraintSet().apply {
        clone(csRoot)
        connect(R.id.giftSkinHintTxt, 7, R.id.giftIv, 6)
        connect(R.id.giftIv, 6, R.id.giftSkinHintTxt, 7)
        connect(R.id.giftIv, 7, R.id.giftSkinBgIv, 7)
        setHorizontalChainStyle(R.id.giftSkinHintTxt, ConstraintSet.CHAIN_PACKED)
        applyTo(csRoot)
    }
}
