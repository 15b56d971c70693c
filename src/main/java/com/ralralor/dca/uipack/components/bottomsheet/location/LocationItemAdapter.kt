/*
 * Renders delivery locations as selectable list rows and tracks the one chosen row. Row colours
 * are read once from the given style at construction, and that style is recycled right away.
 * submitList and clicks on a row or its radio button both update the inherited selectedPosition.
 * Clicks are also reported through onItemClick. bind styles each row from its entity: validity
 * picks the colours and icons, two special ids are never shown as checked, and the badge codes are
 * mapped to localized text.
 */
package com.ralralor.dca.uipack.components.bottomsheet.location

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.selectionlist.SinglePositionListAdapter
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import app.ui.binding.OrderItemBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleOrGone
import app.res.StyleableIds
import app.res.TextIds
import app.checkout5.ItemViewHolder

open class LocationItemAdapter(
    private val itemStyle: TypedArray
) : SinglePositionListAdapter<
        DcaDeliveryLocationPicker.ItemEntity,
        LocationItemAdapter.LocationItemViewHolder>() {

    /**
     * When true, invalid rows can still be clicked and selected, and their radio button stays
     * visible.
     */
    var alwaysSelectable = false

    /**
     * Applied to each row's itemView at the end of bind, so a change only shows on rows that are
     * bound again.
     */
    var itemsEnabled = true

    /**
     * These defaults are kept for any attribute that the style does not define.
     */
    private var primaryColor: Int = Color.BLACK
    private var selectedColor: Int = Color.BLACK
    private var errorColor: Int = Color.RED
    private var cardBackgroundColor: Int = Color.WHITE

    init {
        try {
            primaryColor =
                itemStyle.getColor(StyleableIds.primaryColor, primaryColor)
            selectedColor =
                itemStyle.getColor(StyleableIds.selectedColor, selectedColor)
            errorColor =
                itemStyle.getColor(StyleableIds.errorColor, errorColor)
            cardBackgroundColor =
                itemStyle.getColor(StyleableIds.cardBackgroundColor, cardBackgroundColor)
        } catch (e: Exception) {
            // Ignore
        } finally {
            // Recycling happens in finally, so the TypedArray is released even if a getColor call
            // throws. Colours read before such a failure keep their values, and the rest keep
            // their defaults. Callers must not reuse itemStyle after constructing the adapter.
            itemStyle.recycle()
        }
    }

    override fun submitList(list: List<DcaDeliveryLocationPicker.ItemEntity>?) {
        super.submitList(list)
        // The last selected item wins: with items 1 and 3 selected, selectedPosition ends at 3. If
        // no item is selected, or the list is null, selectedPosition is left unchanged.
        list?.forEachIndexed { index, locationItem ->
            if (locationItem.isSelected) {
                selectedPosition = index
            }
        }
    }

    /**
     * Identity and contents both use ItemEntity equality, so any changed field makes the diff
     * treat the row as a different item rather than as updated content.
     */
    override fun areItemsTheSame(
        oldItem: DcaDeliveryLocationPicker.ItemEntity,
        newItem: DcaDeliveryLocationPicker.ItemEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: DcaDeliveryLocationPicker.ItemEntity,
        newItem: DcaDeliveryLocationPicker.ItemEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocationItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return LocationItemViewHolder(
            OrderItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    inner class LocationItemViewHolder(
        private val binding: OrderItemBinding
    ) : ItemViewHolder<DcaDeliveryLocationPicker.ItemEntity>(binding.root) {

        init {
            item?.let { if (it.isSelected) selectedPosition = adapterPosition }
            itemView.setOnClickListener {
                // Clicks on invalid rows do nothing unless alwaysSelectable is set. The row's view
                // id is passed to onItemClick along with the item.
                if (item?.isValid == true || alwaysSelectable) {
                    selectedPosition = adapterPosition
                    item?.let { onItemClick?.invoke(itemView.id, it) }
                }
            }
            binding.radioButton.setOnClickListener {
                if (item?.isValid == true || alwaysSelectable) {
                    selectedPosition = adapterPosition
                    item?.let { onItemClick?.invoke(itemView.id, it) }
                }
            }
        }

        override fun bind(data: DcaDeliveryLocationPicker.ItemEntity?) {
            super.bind(data)
            binding.apply {
                if (item?.isValid == true) {
                    // The special ids are checked before isSelected, so a selected "different
                    // location/branch" row still uses primaryColor. An unselected valid row gets a
                    // primary label but a selected-colour icon tint.
                    when {
                        item?.id == "id-different-location" -> {
                            binding.label.setTextColor(primaryColor)
                            image.setTintColor(primaryColor)
                        }

                        item?.id == "id-different-branch" -> {
                            binding.label.setTextColor(primaryColor)
                            image.setTintColor(primaryColor)
                        }

                        item?.isSelected == true -> {
                            binding.label.setTextColor(selectedColor)
                            image.setTintColor(selectedColor)
                        }

                        else -> {
                            binding.label.setTextColor(primaryColor)
                            image.setTintColor(selectedColor)
                        }
                    }
                } else {
                    binding.label.setTextColor(errorColor)
                    image.setTintColor(errorColor)
                }
                radioButton.isChecked =
                    (item?.id != "id-different-location") && (item?.id != "id-different-branch") && data?.isSelected == true
                if (data?.isLocationPickerMapper == true) {
                    val noAddressLabel = itemView.context.getString(TextIds.locationPlaceholder)
                    if (data?.isLoggedIn == true){
                        // For logged-in users, a name equal to the placeholder text is replaced by
                        // the street. Logged-out users always see the placeholder.
                        binding.label.text = if (data?.name == noAddressLabel) data?.street else data?.name
                    }
                    else {
                        binding.label.text = noAddressLabel
                    }
                } else {
                    binding.label.text = data?.name
                }
                title.text = data?.address
                subtitle.text = itemView.context.getString(TextIds.distanceFormat, data?.distance)
                radioButton.setVisibleOrGone(data?.isValid == true || alwaysSelectable)
                badge.setVisibleOrGone(data?.badge.isNullOrEmpty().not())
                subtitle.setVisibleOrGone(data?.distance.isNullOrEmpty().not() && data?.isDistanceVisible == true)
                // Open times go to the detail line only when there is no badge. With a badge, they
                // are shown only through the CLOSED_AT_THIS_TIME badge text.
                detail.setVisibleOrGone(data?.badge.isNullOrEmpty() && data?.branchOpenTimes != null)
                // Negating the disjunction means the card shows only when
                // showDistanceWarningMessage is true, the radio is checked, and the item is
                // selected. If the radio is unchecked, the card is hidden regardless of the flag.
                cardView.setVisibleOrGone((data?.showDistanceWarningMessage != true || radioButton.isChecked.not() || data?.isSelected != true).not())
                cardView.setCardBackgroundColor(cardBackgroundColor)
                // An invalid non-null item shows negativeIcon. A null item falls through to the
                // else branch with a null icon id.
                if (data != null && !data.isValid) {
                    image.setImageDrawable(
                        ContextUtils.getDrawableOrNull(
                            itemView.context,
                            data.negativeIcon
                        )
                    )
                } else {
                    image.setImageDrawable(
                        ContextUtils.getDrawableOrNull(
                            itemView.context,
                            data?.icon
                        )
                    )
                }

                // Known badge codes map to localized strings, and unknown codes are shown
                // verbatim. The badge turns ERROR-styled when the item is invalid.
                data?.badge?.let { badgeText ->
                    binding.badge.setText(
                        when (badgeText) {
                            "DEFAULT" -> {
                                itemView.context.getString(TextIds.defaultBadge)
                            }

                            "CLOSED_TODAY" -> {
                                itemView.context.getString(TextIds.closedToday)
                            }

                            "CLOSED_AT_THIS_TIME" -> {
                                itemView.context.getString(TextIds.closedAtThisTime) +" | "+ data?.branchOpenTimes
                            }

                            else -> {
                                badgeText
                            }
                        }
                    )
                    binding.badge.dcaType =
                        if (data?.isValid == true)
                            DcaBadgeView.BadgeType.PRIMARY
                        else
                            DcaBadgeView.BadgeType.ERROR
                }
                data?.branchOpenTimes?.let {
                    binding.detail.setText(it)
                }
            }

            itemView.isEnabled = itemsEnabled
        }
    }
}
