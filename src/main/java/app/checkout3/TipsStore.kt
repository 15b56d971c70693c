/*
 * Keeps one tip item under a fixed key. clearTip removes the entry, while setTip hands its
 * argument, null included, straight to put.
 */
package app.checkout3

import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList

class TipsStore : CacheBase<String, DcaTipsList.ItemEntity>(), TipsApi {
    override fun getTip(): DcaTipsList.ItemEntity? {
        return get(TIP_KEY)
    }

    override fun clearTip() {
        remove(TIP_KEY)
    }

    override fun setTip(tip: DcaTipsList.ItemEntity?) {
        put(TIP_KEY, tip)
    }

    companion object {
        private const val TIP_KEY = "dca_tip"
    }
}
