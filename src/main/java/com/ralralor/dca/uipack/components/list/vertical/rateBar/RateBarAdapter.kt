/*
 * Binds each rate-area item to a rate bar row, titles it by category code and keeps the shared
 * RateResult list that DcaRateBarList exposes. Each bind replaces its id's entry with the bar's
 * current result, and the bar's click listener later overwrites that entry's rateResult.
 */
package com.ralralor.dca.uipack.components.list.vertical.rateBar

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feedback.FeedbackCategory
import app.ui.binding.RateBarItemBinding
import app.R
import ui.adapter.DiffListAdapter
import app.checkout5.ItemViewHolder

class RateBarAdapter :
    DiffListAdapter<DcaRateBarList.ItemEntity, RateBarAdapter.RateViewHolder>() {
    /**
     * Content is judged by id alone, so a new rate or rate area under the same id is reported as
     * unchanged.
     */
    override fun areContentsSame(oldItem: DcaRateBarList.ItemEntity, newItem: DcaRateBarList.ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areItemsSame(oldItem: DcaRateBarList.ItemEntity, newItem: DcaRateBarList.ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * One list is shared by all holders and keeps one entry per id, replaced each time bind runs.
     */
    val rateResults = mutableListOf<RateResult>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder {
        val itemBinding = RateBarItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RateViewHolder(itemBinding)
    }

    inner class RateViewHolder(private val binding: RateBarItemBinding) :
        ItemViewHolder<DcaRateBarList.ItemEntity>(binding.root) {
        override fun bind(item: DcaRateBarList.ItemEntity?) {
            super.bind(item)
            // Without a rate area, the bar's current result decides the title
            val title = when (item?.rateArea ?: binding.rateBar.dcaRateResult) {
                FeedbackCategory.DELIVERY.code -> itemView.context?.getString(R.string.rate_area_delivery)
                FeedbackCategory.HOSPITALITY.code -> itemView.context?.getString(R.string.rate_area_hospitality)
                FeedbackCategory.PACKAGING.code -> itemView.context?.getString(R.string.rate_area_packaging)
                FeedbackCategory.QUALITY_OF_FOOD.code -> itemView.context?.getString(R.string.rate_area_quality_of_food)
                FeedbackCategory.QUALITY_OF_SERVICE.code -> itemView.context?.getString(R.string.rate_area_quality_of_service)
                else -> {
                    itemView.context?.getString(R.string.rate_area_quality_of_food)
                }
            }
            binding.rateBar.dcaTitle = title
            binding.rateBar.dcaId = item?.id

            item?.rate?.let { binding.rateBar.selectRating(it) }
            // Remove-then-add keeps one entry per id but moves it to the end: binding ids "1",
            // "2", then "1" again leaves the order "2", "1".
            rateResults.removeAll { it.id == item?.id }
            rateResults.add(RateResult(item?.id, title, binding.rateBar.dcaRateResult))
            // The lookup uses the bar's current dcaId, not the item captured here, so after the
            // holder is rebound the clicks update the newer item's entry.
            binding.rateBar.onRateItemClickListener = { rate ->
                rateResults.find { it.id == binding.rateBar.dcaId }?.rateResult = rate
            }
        }
    }

    /**
     * rateArea receives the resolved title string, not the area code.
     */
    data class RateResult(
        val id: String?,
        val rateArea: String?,
        var rateResult: Int,
    )
}
