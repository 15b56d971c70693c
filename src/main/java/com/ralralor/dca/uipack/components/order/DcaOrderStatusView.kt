/*
 * Shows an order's status card: title, order id and description in three text views, a copy
 * action, and the nested step list. Initial texts and background come from style attributes during
 * construction; setup(Entity) later builds the title and description from string resources around
 * the entity's values and forwards its steps to the embedded step view. Clicking the action text
 * passes the currently shown order id to the onClickOrderCopyAction callback.
 */
package com.ralralor.dca.uipack.components.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.OrderStatusBinding
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone

open class DcaOrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaOrderStatusViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = OrderStatusBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Zero is the default for the style lookup, so without a configured colour the setter applies
     * a fully transparent background.
     */
    private var backgroundColor: Int = 0

    private var orderCopyAction: ((String?) -> Unit)? = null

    var onClickOrderCopyAction: ((String?) -> Unit)?
        get() = orderCopyAction
        set(value) {
            orderCopyAction = value
        }

    init {
        applyStyleAttributes(attrs, defStyleAttr)
        binding.actionText.setOnClickListener(::onOrderCopyClick)
    }

    /**
     * Reads the order id view at click time, so the callback gets whatever dcaOrderId holds then;
     * with no callback set the click does nothing.
     */
    private fun onOrderCopyClick(view: View) = onClickOrderCopyAction?.invoke(dcaOrderId?.toString())

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    var dcaTitle: CharSequence?
        get() = binding.thirdText.text
        set(value) {
            // Only the title collapses when empty; description and order id stay visible whatever
            // they hold.
            binding.thirdText.setVisibleOrGone(!value.isNullOrEmpty())
            binding.thirdText.text = value
        }

    var dcaDescription: CharSequence?
        get() = binding.firstText.text
        set(value) {
            binding.firstText.text = value
        }

    var dcaOrderId: CharSequence?
        get() = binding.secondText.text
        set(value) {
            binding.secondText.text = value
        }

    var dcaSteps: List<DcaOrderStatusStepView.ItemEntity>?
        get() = binding.statusStep.dcaSteps
        set(value) {
            binding.statusStep.dcaSteps = value
        }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaOrderStatusView, defStyleAttr, 0
        ).apply {
            // The assignments run in order, so an exception from any of them is swallowed and
            // skips the ones after it; recycle runs either way.
            try {
                dcaTitle = getStringResource(StyleableIds.DcaOrderStatusView_dcaTitle, context)
                dcaOrderId = getStringResource(StyleableIds.DcaOrderStatusView_dcaOrderId, context)
                dcaDescription = getStringResource(StyleableIds.DcaOrderStatusView_dcaDescription, context)
                dcaBackgroundColor = getColor(StyleableIds.DcaOrderStatusView_dcaBackgroundColor, dcaBackgroundColor)
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    open fun setup(p: BaseEntity?) {
        // The cast makes overload resolution pick setup(Entity?) instead of calling this method
        // again; a non-null entity of another type throws.
        setup(p as Entity?)
    }


    open fun setup(p: Entity?) {
        p?.let {
            // A null title or description is concatenated as the text null, since Kotlin string
            // concatenation accepts null.
            dcaTitle = context.getString(TextIds.orderStatusTitlePrefix) + it.title + context.getString(TextIds.orderStatusTitleSuffix)
            dcaOrderId = p.orderId
            // Example: with isEstimatedToday false or null and description D, the text is the
            // prefix, one space, then D; when true, the estimated-today string sits between the
            // space and D with no separator.
            dcaDescription = context.getString(TextIds.orderStatusDescriptionPrefix) + " " + (if (p.isEstimatedToday == true) context.getString(TextIds.orderStatusEstimatedToday) else "") + it.description
            // This uses the step view's setter directly, not bindSteps, so a null list is stored
            // and submitted instead of being ignored.
            dcaSteps = it.steps
        }
    }


    class Entity(
        val title: String?,
        val orderId: String?,
        val description: String?,
        val steps: List<DcaOrderStatusStepView.ItemEntity>?,
        val isEstimatedToday: Boolean?
    ) : BaseEntity() {
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + orderId.hashCode()
            result = 31 * result + description.hashCode()
            // List hashCode and equals go element by element through ItemEntity's field
            // comparisons.
            result = 31 * result + steps.hashCode()
            result = 31 * result + isEstimatedToday.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entity) return false
            if (title != other.title) return false
            if (orderId != other.orderId) return false
            if (description != other.description) return false
            if (steps != other.steps) return false
            if (isEstimatedToday != other.isEstimatedToday) return false
            return true
        }

        override fun toString(): String {
            return "Entity(title=$title, orderId=$orderId, description=$description, steps=$steps, isEstimatedToday=$isEstimatedToday)"
        }


    }
}
