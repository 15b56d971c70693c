/*
 * Displays a vertical list of setting rows, each built from an ImageTextBinding. The constructor
 * reads colours and a text size from the given TypedArray once and recycles it, and bind then
 * applies those values to every row. A row click goes through three steps in order: it reports an
 * analytics event to the hosting component, calls the item's own listener, and then calls the
 * adapter-wide onItemClick with the clicked view's id.
 */
package com.ralralor.dca.uipack.components.list.vertical.setting

import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.res.StyleableIds
import app.ui.binding.ImageTextBinding
import ui.adapter.DiffListAdapter
import kotlin.text.orEmpty
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import app.ui.hostprovider.ComponentHost
import analytics.event.ButtonClickEvent
import com.ralralor.dca.uipack.components.list.vertical.setting.DcaSettingList.ItemEntity

open class DcaSettingAdapter(private val itemStyle: TypedArray) :
    DiffListAdapter<ItemEntity, DcaSettingAdapter.DcaSettingViewHolder>(), ComponentHost {

    /**
     * Style values default to black and 14 px, are fixed after construction, and are shared by
     * every view holder.
     */
    private var titleColor: Int = Color.BLACK
    private var iconTint: Int = Color.BLACK
    private var descriptionColor: Int = Color.BLACK
    private var subContentColor: Int = Color.BLACK
    /**
     * Stored in pixels, as getDimension returns them, and applied with COMPLEX_UNIT_PX so no
     * further scaling happens; the 14f default therefore means 14 px.
     */
    private var subContentTextSize: Float = 14f

    init {

        // Any exception while reading is swallowed, so attributes read before the failure keep
        // their new values and the rest stay at their defaults.
        try {

            iconTint =
                itemStyle.getColor(
                    StyleableIds.DcaSettingListItem_dcaIconTint,
                    Color.BLACK
                )

            titleColor = itemStyle.getColor(
                StyleableIds.DcaSettingListItem_dcaTitleTextColor,
                titleColor
            )

            descriptionColor =
                itemStyle.getColor(
                    StyleableIds.DcaSettingListItem_dcaDescriptionTextColor,
                    descriptionColor
                )

            subContentColor =
                itemStyle.getColor(
                    StyleableIds.DcaSettingListItem_dcaSubContentTextColor,
                    subContentColor
                )

            subContentTextSize =
                itemStyle.getDimension(
                    StyleableIds.DcaSettingListItem_dcaSubContentTextSize,
                    subContentTextSize
                )

        } catch (e: Exception) {
        } finally {
            // Recycling in finally releases the array whether or not a read failed, so no later
            // code may touch itemStyle.
            itemStyle.recycle()
        }
    }


    /**
     * Compares titles only; description, icons, subContent and the listener are not looked at
     * here.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        // Uses data-class equality over every field, including the onClickListener lambda, so two
        // entities built with separate lambda instances do not match.
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DcaSettingViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return DcaSettingViewHolder(
            ImageTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class DcaSettingViewHolder(private val binding: ImageTextBinding) :
        ItemViewHolder<ItemEntity>(binding.root) {

        init {
            // Registered once per holder; the item is read at click time, so a recycled holder
            // reports whichever item it is currently bound to.
            itemView.setOnClickListener { view ->
                onItemClicked(
                    parent = this@DcaSettingAdapter, viewHolder = this, view = view
                )
            }
        }

        private fun onItemClicked(
            parent: DcaSettingAdapter, viewHolder: DcaSettingViewHolder, view: View
        ) {
            // When findComponent returns null, no analytics event is sent; a null analyticsName is
            // sent as an empty string.
            parent.findComponent(viewHolder.itemView)
                ?.setCallback(ButtonClickEvent(viewHolder.item?.analyticsName.orEmpty()))
            viewHolder.item?.apply {
                onClickListener?.invoke(this)
            }
            // Both listeners are skipped while no item is bound; the id passed is that of the
            // clicked view, which is the row's root view.
            viewHolder.item?.let { parent.onItemClick?.invoke(view.id, it) }
        }


        override fun bind(item: ItemEntity?) {
            super.bind(item)

            binding.run {
                // Fields map crosswise: title goes to valueText, subContent to subtitleText and
                // description to titleText, which is hidden when description is null or empty.
                this.valueText.text = item?.title
                this.subtitleText.text = item?.subContent
                this.titleText.text = item?.description

                this.titleText.setVisibleOrGone(!item?.description.isNullOrEmpty())
                // The right image is always tinted.
                this.rightImage.loadImage(item?.actionIconRes)
                this.rightImage.setTintColor(iconTint)
                // The left image is hidden without an icon and keeps the tint unless
                // disableIconTint is true; in that case imageTintList is cleared so a tint left on
                // a reused holder does not remain.
                this.leftImage.setVisibleOrGone(item?.icon != null)
                this.leftImage.loadImage(item?.icon)
                if (item?.disableIconTint != true) {
                    this.leftImage.setTintColor(iconTint)
                } else {
                    this.leftImage.imageTintList = null
                }
                this.valueText.setTextColor(titleColor)
                this.titleText.setTextColor(descriptionColor)
                this.subtitleText.setTextColor(subContentColor)
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subContentTextSize)

                // Hides the decorator on the last row only; for example, with 4 items, position 3
                // hides it and positions 0 to 2 show it.
                if (absoluteAdapterPosition == itemCount - 1) {
                    this.decorator.setGone()
                } else {
                    this.decorator.setVisibleOrGone(true)
                }
            }
        }
    }
}
