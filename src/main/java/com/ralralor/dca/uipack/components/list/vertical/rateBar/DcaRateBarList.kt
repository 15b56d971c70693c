/*
 * Shows a vertical list of rate bars in a FrameLayout and fills it through the EntitySetup
 * contract: setup casts the entities and passes them via setItems to a RateBarAdapter, whose
 * collected ratings getRateResults reads back. The background colour comes from the style
 * attribute at construction.
 */
package com.ralralor.dca.uipack.components.list.vertical.rateBar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.ui.binding.RecyclerListBinding
import app.R
import kotlinx.parcelize.Parcelize

class DcaRateBarList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaRateBarListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {
    override val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)
    val dcaAdapter = RateBarAdapter()

    init {
        // Runs before the adapter is attached; its only effect is the background colour, applied
        // through the dcaBackgroundColor setter.
        applyStyleAttributes(attrs, defStyleAttr)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = dcaAdapter
    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaRateBarList, defStyleAttr, 0
        )
        try {
            dcaBackgroundColor =
                typeArray.getColor(R.styleable.DcaRateBarList_dcaBackgroundColor, dcaBackgroundColor)
        } catch (e: Exception) {
        } finally {
            typeArray.recycle()
        }
    }

    fun setItems(items: List<ItemEntity>?, alsoPayload: RateBarPayload?) {
        dcaAdapter.submitList(items)
    }


    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }


    fun getRateResults() : List<RateBarAdapter.RateResult> = dcaAdapter.rateResults

    class RateBarPayload: BaseEntity()


    @Parcelize
    data class ItemEntity(
        val id: String? = "1",
        val rateArea: String?,
        var rate: Int? = null
    ) : BaseEntity(), Parcelable

    /**
     * Callers must pass ItemEntity elements and a RateBarPayload or null; the list cast is
     * unchecked, so a wrong element type surfaces only when the adapter reads an item, while a
     * wrong payload type throws here.
     */
    override fun setup(items: List<BaseEntity>?, alsoPayload: BaseEntity?) {
        setItems(items as List<ItemEntity>?, alsoPayload as RateBarPayload?)
    }

    companion object {
        const val MAX_RATE_COUNT = 8
    }
}
