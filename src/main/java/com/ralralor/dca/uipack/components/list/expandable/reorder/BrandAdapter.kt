/*
 * Shows a list of brand groups, each row holding its own nested vertical product list driven by a
 * CartItemAdapter. Rows are diffed by their product lists. bind fills the brand header and submits
 * the products to the nested adapter. The header's action text flips the row between expanded and
 * collapsed. Product clicks from every nested adapter are forwarded, when non-null, to the one
 * caloriesBadgeItemClickListener set on this adapter.
 */
package com.ralralor.dca.uipack.components.list.expandable.reorder

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ExpandableImageListBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setCornerRadius
import app.ui.ext.setGone
import app.checkout5.ItemViewHolder
import app.order.items.CartItemAdapter
import app.order.items.ItemEntity as ProductEntity
import app.res.DrawableIds

open class BrandAdapter : DiffListAdapter<DcaMultiReOrderProductList.ItemEntity, BrandAdapter.BrandViewHolder>() {

  /**
   * Read at click time by each holder's forwarding lambda, so a listener assigned after rows
   * already exist still receives their clicks.
   */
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
   * Identity and content both rest only on equality of the items lists, so two rows with equal
   * product lists but different brand fields compare as unchanged and are not rebound.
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
     * Each row owns one nested adapter, created with the holder and reused across binds through
     * submitList.
     */
    private val itemAdapter = CartItemAdapter()

    /**
     * The state belongs to the holder, not to the bound item, so a recycled holder keeps its state
     * when it binds the next brand.
     */
    private var expandState = ExpandState.EXPANDED

    /**
     * Passes the current state, so each click moves the row to the opposite state.
     */
    private fun onToggleClick(view: View) {
      toggleExpandState(expandState)
    }

    init {
      binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = itemAdapter
      }
      // Null clicks from the nested adapter are dropped. Non-null products reach the outer
      // listener.
      itemAdapter.itemClickListener = {
        it?.let { caloriesBadgeItemClickListener?.invoke(it) }
      }
    }

    override fun bind(item: DcaMultiReOrderProductList.ItemEntity?) {
      super.bind(item)
      // The brand header is only shown for brands with more than one product
      item?.let {
        // With brandSize null or 1 or less, this block does nothing, and the header views keep
        // whatever visibility earlier binds left on them.
        it.brandSize?.takeIf { it > 1 }?.let {
          binding.titleText.visibility = View.VISIBLE
          binding.imageView.visibility = View.VISIBLE
          binding.actionText.visibility = View.VISIBLE
          binding.titleText.text = item.brandName
          binding.imageView.loadImage(item.brandIconUrl) {
            setCornerRadius(this, 8)
          }

          binding.actionText.dcaIconTint = ContextUtils.getPrimaryColor(itemView.context)
          binding.actionText.text = ""
          // The same holder-level toggle is reattached on each bind that shows a header.
          binding.actionText.setOnClickListener(::onToggleClick)

        }
      } ?: run {
        // Only a null item reaches this branch, and it hides all three header views.
        binding.titleText.setGone()
        binding.imageView.setGone()
        binding.actionText.setGone()
      }
      // A null item submits null to the nested adapter.
      itemAdapter.submitList(item?.items)
    }

    /**
     * Example: from EXPANDED, a click collapses the layout, stores COLLAPSED and shows the expand
     * icon. The next click expands the layout, stores EXPANDED and shows the collapse icon. Tint
     * and empty text are reapplied in both directions.
     */
    private fun toggleExpandState(state: ExpandState) {
      when (state) {
        ExpandState.EXPANDED -> {
          binding.expandableLayout.collapse()
          expandState = ExpandState.COLLAPSED
          binding.actionText.dcaIconEnd =
            itemView.context.getDrawable(DrawableIds.expandIcon)

          binding.actionText.dcaIconTint = ContextUtils.getPrimaryColor(itemView.context)
          binding.actionText.setText("")
        }
        ExpandState.COLLAPSED -> {
          binding.expandableLayout.expand()
          expandState = ExpandState.EXPANDED
          binding.actionText.dcaIconEnd = itemView.context.getDrawable(DrawableIds.collapseIcon)
          binding.actionText.dcaIconTint = ContextUtils.getPrimaryColor(itemView.context)
          binding.actionText.setText("")
        }
      }
    }
  }

  enum class ExpandState {
    COLLAPSED, EXPANDED
  }
}
