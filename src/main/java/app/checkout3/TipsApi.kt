/*
 * Reads, sets or clears one tip item; get and set allow null.
 */
package app.checkout3

import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList

interface TipsApi {
    fun getTip(): DcaTipsList.ItemEntity?
    fun clearTip()
    fun setTip(tip: DcaTipsList.ItemEntity?)
}
