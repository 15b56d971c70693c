/*
 * Runs a time-based promotion badge on a vertical product card, ticking once a second. Each tick
 * redraws the badge with the entity's caption and the time left until its end date. On finish it
 * hides the badge, shows the product's current price, and hides the old price. It then sets the
 * shared flag and passes the end date to the optional listener.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.os.CountDownTimer
import app.ui.binding.ProductItemBinding2
import app.ui.ext.PriceFormatter.formatPrice as formatPriceSymbolEn
import app.ui.ext.setGone
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * فئة CountDownTimer تقبل عنصر الهدف والمتغير المشترك.
 */
internal class VerticalPromotionCountdownTimer(
    private val entity: DcaTimeBasedPromotionView.Entity,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>,
    private val isFinished: Ref.BooleanRef,  // تمرير المتغير المشترك
    private val onFinished: ((Date?) -> Unit)?,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * millisUntilFinished is ignored here. The time left is computed from endDate against the
     * current clock, so a tick that arrives late still shows the true remainder.
     */
    override fun onTick(millisUntilFinished: Long) {
        // تحديث نص الشارة مع كل نبضة
        val humanReadableValue = entity.endDate.countDownFrom(Calendar.getInstance().time)
        val promotionBadgeEntity: DcaTimeBasedPromotionBadge.Entity? = DcaTimeBasedPromotionBadge.Entity(
            entity.caption,
            humanReadableValue
        )
        holder.binding.tbpBadge.setup(promotionBadgeEntity)
    }

    override fun onFinish() {
        holder.binding.tbpBadge.setGone()
        // نُحدّث الأسعار والحالة.
        holder.binding.textViewPrice.text = formatPriceSymbolEn(
            holder.item.product?.price,
            holder.item.product?.currency
        )
        holder.binding.textViewOldPrice.setGone()
        // The flag is set before the listener runs. Whoever shares this BooleanRef sees true by
        // the time the callback fires.
        isFinished.element = true
        // إشعار الجهة الخارجية بالانتهاء
        onFinished?.invoke(entity.endDate)
    }
}
