package app.home.delegates

import android.os.CountDownTimer
import app.ui.binding.ProductCardBinding5
import ext.formatPrice
import ext.formatTimeRemaining
import ext.gone
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Date

/**
 * Ticks every 1000 ms until millisInFuture runs out.
 */
class PromotionCountDownTimer(
    private val promotion: DcaTimeBasedPromotionView.PromotionTimeInfo,
    private val holder: lh.a_2<DcaHomeSectionContainer.Section.GridProductSection, ProductCardBinding5>,
    private val flag: Ref.BooleanRef,
    private val onFinish: ((Date) -> Unit)?,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    /**
     *
     * Called when the countdown finishes.
     */
    override fun onFinish() {
        // On expiry, hides the promotion badge and old price and shows the regular price.
        holder.b().tbpBadge.gone()
        holder.b().textViewPrice.text = formatPrice(holder.d().productItem?.price, holder.d().productItem?.currency)
        holder.b().textViewOldPrice.gone()
        // Shared flag lets the creator see that the promotion has ended.
        flag.element = true
        onFinish?.invoke(promotion.endDate)
    }

    /**
     *
     * Called on each tick (every second).
     * @param millisUntilFinished The remaining time in milliseconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Remaining time is taken from endDate against the current clock, not millisUntilFinished,
        // so the badge follows the wall clock.
        val duration = promotion.endDate.formatTimeRemaining(Calendar.getInstance().time)
        holder.b().tbpBadge.setup(DcaTimeBasedPromotionBadge.BadgeEntity(promotion.caption, duration, true))
    }
}
