/*
 * Shows promotion image cards in a horizontal RecyclerView. A PromotionAdapter is created while
 * properties initialise, from Card attributes with dcaPromotionItemStyle as the default style;
 * init then applies this view's background colour and attaches a horizontal LinearLayoutManager
 * and the adapter. Entities arrive through setup or submitItems. Click handling is not stored in
 * this view: onItemClickListener reads and writes the adapter's onItemClick directly. Unlike the
 * tag list, the constructor requires a non-null AttributeSet.
 */
package com.ralralor.dca.uipack.components.list.horizontal.promotions

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerRootBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

class DcaPromotionExposeList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaPromotionExposeList
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaPromotionExposeList.ItemEntity, DcaPromotionExposeList.PromotionListEvent> {

    override val binding = RecyclerRootBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * PromotionAdapter recycles this TypedArray in its own init, so it must not be read again
     * here.
     */
    private var adapter = PromotionAdapter(readStyledAttributes(attrs))

    /**
     * The setter colours this FrameLayout itself and leaves the RecyclerView's background
     * untouched.
     */
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    init {
        applyBackgroundColor(attrs, defStyleAttr)

        binding.recyclerView.run {
            // Inside run, this.context is the RecyclerView's context.
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = this@DcaPromotionExposeList.adapter
        }
    }

    private fun readStyledAttributes(attrs: AttributeSet?) = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.Card, AttrIds.dcaPromotionItemStyle, 0
    )

    private fun applyBackgroundColor(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaPromotionExposeList, defStyleAttr, 0).apply {
            try {
                // If the attribute is missing, the TRANSPARENT default passes through the setter;
                // exceptions are swallowed and recycle always runs in finally.
                dcaBackgroundColor = getColor(StyleableIds.DcaPromotionExposeList_dcaBackgroundColor, dcaBackgroundColor)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * The adapter field is never reassigned, so this listener may be set before or after data is
     * submitted; it receives the clicked view's id and its entity.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) { adapter.onItemClick = value }

    class PromotionListEvent: BaseEntity()

    @Parcelize
    data class ItemEntity(
            val id: Int?,
            val promotionType: String?,
            val isCouponApplied: Boolean?,
            val couponCode: String?,
            val title: String?,
            val image: String?,
            val isButtonVisible: Boolean,
            val placeHolderImage: Int,
    ) : BaseEntity(), Parcelable

    /**
     * The event argument is ignored.
     */
    override fun setup(entities: List<ItemEntity>?, event: PromotionListEvent?) {
        submitItems(entities)
    }

    fun submitItems(entities: List<ItemEntity>?) {
        adapter.submitList(entities)
    }

    fun getDcaAdapter(): PromotionAdapter {
        return adapter
    }

}
