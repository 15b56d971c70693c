/*
 * Counts down a time-based promotion on a product card and redraws the badge every second with the
 * time left until the promotion's end date. When the countdown finishes, it hides the badge and
 * the old price, shows the regular price, sets the shared flag and passes the end date to
 * onFinish. As with any CountDownTimer, nothing runs until start() is called.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.os.CountDownTimer
import app.ui.binding.ProductCardBinding5
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.formatTimeDifference as formatTimeRemaining
import app.ui.ext.gone
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Date

class PromotionCountDownTimer(
    private val promotion: DcaTimeBasedPromotionView.Entity,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
    private val flag: Ref.BooleanRef,
    private val onFinish: ((Date) -> Unit)?,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    /**
     *
     * Called when the countdown finishes.
     */
    override fun onFinish() {
        holder.binding.tbpBadge.gone()
        holder.binding.textViewPrice.text = formatPrice(holder.item.productItem?.price, holder.item.productItem?.currency)
        holder.binding.textViewOldPrice.gone()
        // Writes through the shared BooleanRef, so any code holding the same Ref sees that the
        // promotion has ended.
        flag.element = true
        promotion.endDate?.let { onFinish?.invoke(it) }
    }

    /**
     *
     * Called on each tick (every second).
     * @param millisUntilFinished The remaining time in milliseconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        // The remaining time comes from endDate and the current clock, not from
        // millisUntilFinished. A null endDate gives a null duration.
        val duration = promotion.endDate?.formatTimeRemaining(Calendar.getInstance().time)
        holder.binding.tbpBadge.setup(DcaTimeBasedPromotionBadge.Entity(promotion.caption, duration, true) as DcaTimeBasedPromotionBadge.Entity?)
    }
}
