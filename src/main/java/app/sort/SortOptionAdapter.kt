/*
 * Supplies sort options to a single-selection list and styles each row with theme attributes read
 * once at construction. Each row has a radio button labelled with a localized string for known
 * sort keys, or with the raw title otherwise. When label formatting is on, range-like labels may
 * be shown as budget spans. A click toggles the option's selected flag and records the row as
 * selectedPosition when it becomes selected. The item is then passed to onItemClick.
 */
package app.sort

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.checkout5.ItemViewHolder
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.StringIds
import app.res.StyleableIds
import app.ui.binding.SortOptionBinding
import app.ui.ext.ContextUtils
import ui.selectionlist.SinglePositionListAdapter
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection.FilterItem

class SortOptionAdapter(private val context: Context, private val attrs: AttributeSet?) :
    SinglePositionListAdapter<FilterItem, SortOptionAdapter.SortViewHolder>() {

    companion object

    /**
     * Colors default to black unless the theme or attrs supply a value in init.
     */
    @ColorInt
    private var selectedColor = Color.BLACK

    @ColorInt
    private var unselectedColor = Color.BLACK

    @ColorInt
    private var backgroundColor = Color.BLACK

    /**
     * When set, labels that look like ranges are rendered as budget spans in bind.
     */
    private var formatLabels: Boolean = false

    init {
        // Reads attrs against the sortOptionAdapterStyle theme attribute, with no fallback style
        // resource. Each getColor and getBoolean uses the field's current value as its default.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.sortOptionAdapter,
            AttrIds.sortOptionAdapterStyle,
            0
        )
            .apply {
                selectedColor = getColor(StyleableIds.sortOptionAdapterSelectedColor, selectedColor)
                unselectedColor = getColor(StyleableIds.sortOptionAdapterUnselectedColor, unselectedColor)
                backgroundColor = getColor(StyleableIds.sortOptionAdapterBackgroundColor, backgroundColor)
                formatLabels = getBoolean(StyleableIds.sortOptionAdapterFormatLabels, formatLabels)
                // Returns the TypedArray for reuse, so it must come after every read.
                recycle()
            }

    }

    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Rows are matched by id, so an option whose other fields change counts as the same row with
     * new contents.
     */
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        return SortViewHolder(
            SortOptionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class SortViewHolder(private val binding: SortOptionBinding) :
        ItemViewHolder<FilterItem>(binding.root) {
        override fun bind(option: FilterItem?) {
            super.bind(option)

            // Known sort keys map to localized strings. Any other title passes through unchanged,
            // and a null option gives a null label.
            val label = when (option?.title) {
                "RECOMMENDED" -> itemView.context.getString(StringIds.sortRecommended)
                "POPULAR" -> itemView.context.getString(StringIds.sortPopular)
                "PRICEASC" -> itemView.context.getString(StringIds.sortPriceAscending)
                "PRICEDESC" -> itemView.context.getString(StringIds.sortPriceDescending)
                "NEWEST" -> itemView.context.getString(StringIds.sortNewest)
                "NAME_A_Z" -> itemView.context.getString(StringIds.sortNameAZ)
                "NAME_Z_A" -> itemView.context.getString(StringIds.sortNameZA)
                else -> option?.title
            }

            binding.radioButton.isChecked = option?.isSelected ?: false
            binding.backgroundView.setBackgroundColor(backgroundColor)

            // Text color follows selection: selectedColor only when isSelected is exactly true.
            val color = if (option?.isSelected == true) selectedColor else unselectedColor

            with(binding.radioButton) {
                setTextColor(color)

                if (formatLabels) {
                    // Only labels with a hyphen and without Unlimited get spans. An unmapped title
                    // 10-20 is formatted, and a title containing Unlimited is not. spanBudget
                    // receives the raw title, which equals the label only for unmapped keys.
                    label?.takeIf { it.contains("-") && !it.contains("Unlimited") }?.let {
                        text = ContextUtils.buildSpannedText(
                            context,
                            spanBudget = option?.title,
                            spanBudgetCurrencyCode = context.getString(StringIds.budgetCurrencyCode),
                            spanBudgetTrailingCode = ContextUtils.resolveAttribute(
                                context,
                                ColorIds.spanBudgetTrailing
                            ),
                            spanCurrency = ContextUtils.resolveColor(context, ColorIds.spanCurrency),
                            budgetTextSize = context.resources.getDimensionPixelSize(DimenIds.budgetTextSize),
                            currencyTextSize = context.resources.getDimensionPixelSize(DimenIds.currencyTextSize),
                            true
                        )
                    } ?: kotlin.run {
                        // Reached when the label is null or fails the hyphen test.
                        text = label
                    }
                } else {
                    text = label
                }

                setOnClickListener {
                    // Tapping a selected row clears its flag without touching selectedPosition.
                    // Tapping an unselected row selects it and records adapterPosition.
                    if (option?.isSelected == true) {
                        option.isSelected = false
                    } else {
                        option?.isSelected = true
                        selectedPosition = adapterPosition
                    }
                    // Keeps the radio button in step with the toggled flag.
                    binding.radioButton.isChecked = option?.isSelected ?: false
                    // Reports the bound item with the row view's id, only when both an item and a
                    // listener exist.
                    item?.let { onItemClick?.invoke(itemView.id, it) }
                }
            }
        }
    }
}
