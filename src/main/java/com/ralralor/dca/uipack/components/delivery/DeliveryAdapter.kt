/*
 * Binds DcaDeliveryDetail rows into info-panel views through a diffing list adapter. The init
 * block reads the row colors once from the given item-style TypedArray and then recycles it, so
 * the adapter keeps only plain ints. Each bind sets a title, content, a hint line, an optional
 * detail, an icon and a note, and hides the parts whose text is empty. The wording of the hint
 * depends on isInRestaurant and on the myCanteen flag.
 */
package com.ralralor.dca.uipack.components.delivery

import ui.adapter.DiffListAdapter
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.R
import app.checkout5.ItemViewHolder
import app.ui.binding.InfoPanelBinding
import app.ui.ext.setVisibleOrGone

open class DeliveryAdapter(
    private val itemStyle: TypedArray
) : DiffListAdapter<DcaDeliveryDetail.DeliveryItem, DeliveryAdapter.DeliveryViewHolder>() {

    /**
     * Read on each bind, so a change only shows on rows bound after it is set.
     */
    var myCanteen: Boolean = false

    /**
     * These stay black unless the item style supplies a color.
     */
    private var iconTintColor = Color.BLACK

    private var titleTextColor = Color.BLACK

    private var contentTextColor = Color.BLACK

    init {
        try {
            iconTintColor = itemStyle.getColor(R.styleable.DcaDeliveryDetailItem_dcaIconTint, iconTintColor)
            titleTextColor = itemStyle.getColor(R.styleable.DcaDeliveryDetailItem_dcaTitleTextColor, titleTextColor)
            contentTextColor = itemStyle.getColor(R.styleable.DcaDeliveryDetailItem_dcaContentTextColor, contentTextColor)
        } catch (e: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    // Items are matched by their content text.
    override fun areItemsSame(
        oldItem: DcaDeliveryDetail.DeliveryItem,
        newItem: DcaDeliveryDetail.DeliveryItem
    ): Boolean {
        // Rows with equal content, two nulls included, count as the same item, so the diff rebinds
        // them in place instead of replacing them.
        return oldItem.content == newItem.content
    }

    override fun areContentsSame(
        oldItem: DcaDeliveryDetail.DeliveryItem,
        newItem: DcaDeliveryDetail.DeliveryItem
    ): Boolean {
        // Data-class equality compares all eight constructor fields.
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
        return DeliveryViewHolder(
            InfoPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class DeliveryViewHolder(
        private val binding: InfoPanelBinding
    ) : ItemViewHolder<DcaDeliveryDetail.DeliveryItem>(binding.root) {

        override fun bind(item: DcaDeliveryDetail.DeliveryItem?) {
            super.bind(item)
            with(binding) {

                // value shows the title and heading shows the content, each in its own style
                // color.
                value.dcaTextColor = titleTextColor

                heading.dcaTextColor = contentTextColor

                with(item?.content) {

                    binding.heading.setText(this)

                    // The content line is hidden when the content is null or empty.
                    binding.heading.setVisibleOrGone(!isNullOrEmpty())
                }

                value.text = item?.title

                val plateNumber = item?.plateNumber

                // Restaurant rows use the table-number wording even when a plate is set. Otherwise
                // myCanteen chooses between the canteen and the plain plate wording.
                hint.text =
                    if (item?.isInRestaurant == true)
                        itemView.context.getString(R.string.dca_delivery_table_number, item.tableNumber)
                    else if (myCanteen)
                        itemView.context.getString(R.string.dca_delivery_canteen_plate_number, plateNumber)
                    else
                        itemView.context.getString(R.string.dca_delivery_plate_number, plateNumber)

                // Without a plate number the hint shows only for a restaurant table.
                val isTableHintVisible =
                    if (plateNumber.isNullOrEmpty()) item?.isInRestaurant == true && !item.tableNumber.isNullOrEmpty()
                    else true

                // Example: with no plate, isInRestaurant true and table "7", the hint is shown;
                // the same row with isInRestaurant false hides it; any non-empty plate shows it.
                binding.hint.setVisibleOrGone(isTableHintVisible)

                with(item?.deliveryDetail) {
                    val isDetailVisible = !isNullOrEmpty()

                    binding.detail.setVisibleOrGone(isDetailVisible)

                    // The text is only set when the detail is shown, so a hidden detail keeps
                    // whatever text it had before.
                    if (isDetailVisible)
                        binding.detail.text = item?.deliveryDetail
                }

                image.loadImage(item?.icon)

                // The tint is applied after loading the icon, on every bind.
                binding.image.setTintColor(iconTintColor)

                with(item?.note) {

                    note.setText(this)

                    note.setVisibleOrGone(!isNullOrEmpty())

                    // The summary view is shown or hidden together with the note.
                    summary.setVisibleOrGone(!isNullOrEmpty())
                }
            }
        }
    }
}
