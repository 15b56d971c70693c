package com.ralralor.dca.uipack.components.list.expandable.reorder

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ExpandableImageListBinding
import extensions.primaryColor
import extensions.setCornerRadius
import extensions.setGone
import app.checkout5.ItemViewHolder
import app.order.items.CartItemAdapter
import items.ProductEntity
import app.res.DrawableIds

/**
 * Adapter of brand rows. Each row hosts its own nested product list.
 */
open class BrandAdapter : DiffListAdapter<DcaMultiReOrderProductList.ItemEntity, BrandAdapter.BrandViewHolder>() {

  var caloriesBadgeItemClickListener: ((ProductEntity) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
    return BrandViewHolder(
      binding = ExpandableImageListBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
    )
  }

  /**
   * Two brand entries count as the same row when their product lists are equal.
   */
  override fun areItemsSame(oldItem: DcaMultiReOrderProductList.ItemEntity, newItem: DcaMultiReOrderProductList.ItemEntity): Boolean {
    return oldItem.items == newItem.items
  }

  override fun areContentsSame(oldItem: DcaMultiReOrderProductList.ItemEntity, newItem: DcaMultiReOrderProductList.ItemEntity): Boolean {
    return oldItem.items == newItem.items
  }

  inner class BrandViewHolder(private val binding: ExpandableImageListBinding) :
    ItemViewHolder<DcaMultiReOrderProductList.ItemEntity>(binding.root) {

    /**
     * Created once per holder and reused on every bind.
     */
    private val itemAdapter = CartItemAdapter()

    /**
     * Rows start expanded. The state belongs to the holder, not to the brand entry it shows.
     */
    private var expandState = ExpandState.EXPANDED

    private fun onToggleClick(view: View) {
      toggleExpandState(expandState)
    }

    init {
      binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = itemAdapter
      }
      // Product clicks in the nested list go to caloriesBadgeItemClickListener as read at click
      // time.
      itemAdapter.setItemClickListener {
        caloriesBadgeItemClickListener?.invoke(it)
      }
    }

    override fun bind(item: DcaMultiReOrderProductList.ItemEntity?) {
      super.bind(item)
      // The brand header is only shown for brands with more than one product
      item?.let {
        it.brandSize?.takeIf { it > 1 }?.let {
          binding.textViewTitle.text = item.brandName
          binding.imageViewBrandIcon.loadImage(item.brandIconUrl) {
            setCornerRadius(8)
          }

          binding.actionViewExpansion.setDcaIconTint(primaryColor(itemView.context))
          binding.actionViewExpansion.text = ""
          binding.actionViewExpansion.setOnClickListener(::onToggleClick)

        }
      } ?: run {
        // Runs only when the item itself is null.
        binding.textViewTitle.setGone()
        binding.imageViewBrandIcon.setGone()
        binding.actionViewExpansion.setGone()
      }
      // A null item, or null items, submits null to the nested list.
      itemAdapter.submitList(item?.items)
    }

    /**
     * Flips the state. Collapsing shows expandIcon and expanding shows collapseIcon, with the same
     * primary tint and empty text either way.
     */
    private fun toggleExpandState(state: ExpandState) {
      when (state) {
        ExpandState.EXPANDED -> {
          binding.expandableLayout.collapse()
          expandState = ExpandState.COLLAPSED
          binding.actionViewExpansion.dcaIconEnd =
            itemView.context.getDrawable(DrawableIds.expandIcon)

          binding.actionViewExpansion.setDcaIconTint(primaryColor(itemView.context))
          binding.actionViewExpansion.setText("")
        }
        ExpandState.COLLAPSED -> {
          binding.expandableLayout.expand()
          expandState = ExpandState.EXPANDED
          binding.actionViewExpansion.dcaIconEnd = itemView.context.getDrawable(DrawableIds.collapseIcon)
          binding.actionViewExpansion.setDcaIconTint(primaryColor(itemView.context))
          binding.actionViewExpansion.setText("")
        }
      }
    }
  }

  enum class ExpandState {
    COLLAPSED, EXPANDED
  }
}
