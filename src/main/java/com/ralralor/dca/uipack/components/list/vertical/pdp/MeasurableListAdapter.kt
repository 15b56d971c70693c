/*
 * Binds a list of expandable cards, each showing either a measurable layout (a content block, a
 * toggle and a nested list of name/value rows) or a mixed layout (a text with its unit beside an
 * optional image). Holders are inflated in onCreateViewHolder, wired once in their init, then
 * refilled by bind each time a row is shown. The expand/collapse state is one adapter-level field
 * shared by every holder: a click writes it, and bindExpansionState reads it to set the layout,
 * the toggle icon and the card corners. Because new holders read that field in init, cards created
 * after a toggle start in the last chosen state.
 */
package com.ralralor.dca.uipack.components.list.vertical.pdp

import ui.adapter.DiffListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.shape.CornerFamily
import app.ui.binding.ExpandableCardBinding
import app.ui.ext.ContextUtils
import app.ui.ext.sizeGreaterThan as hasAtLeast
import app.ui.ext.joinNonEmpty
import app.ui.ext.joinValues
import app.ui.ext.parseColorOrDefault
import app.ui.ext.setGone
import app.ui.ext.withRoundedCorners
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.checkout5.ItemViewHolder

class MeasurableListAdapter(
    private val context: Context,
    private val attributes: AttributeSet?
) : DiffListAdapter<DcaMeasurableList.ItemEntity, MeasurableListAdapter.MeasurableViewHolder>() {

    private var autoExpand: Boolean = false

    private var showDivider: Boolean = false

    private var backgroundColor = ContextUtils.resolveColor(context, StringIds.stringLowerK)

    /**
     * One value for the whole adapter, not per row. It starts COLLAPSED, so the first holders
     * start collapsed, and each click changes what holders created later start with.
     */
    private var expansionState: ExpansionState = ExpansionState.COLLAPSED

    /**
     * Applies the shared state to one card only; cards already on screen keep their look, since
     * only holder creation and a click call this. Expanded uses colorLowerF for the top corners
     * and colorLowerE for the bottom ones, while collapsed uses colorLowerF for all four.
     */
    fun bindExpansionState(binding: ExpandableCardBinding) {
        with(binding) {
            when (expansionState) {
                ExpansionState.EXPANDED -> {
                    expandableLayout.expand()

                    // The expanded icon is drawableS and the collapsed one is drawableLowerA0;
                    // bind picks from the same pair, so the two places must stay in step.
                    cardActionText.dcaIconStart = ContextUtils.loadDrawable(
                        context = cardActionText.context,
                        DrawableIds.drawableS
                    )

                    cardActionText.dcaIconTint = ContextUtils.defaultTextColor(context = cardActionText.context)
                    context.resources.apply {
                        applyCornerRadius(
                            binding = binding,
                            getDimension(ColorIds.colorLowerF), getDimension(ColorIds.colorLowerE)
                        )
                    }

                }

                ExpansionState.COLLAPSED -> {
                    expandableLayout.collapse()

                    cardActionText.dcaIconStart = ContextUtils.loadDrawable(
                        context = cardActionText.context,
                        DrawableIds.drawableLowerA0
                    )

                    cardActionText.dcaIconTint = ContextUtils.defaultTextColor(context = cardActionText.context)

                    context.resources.apply {
                        applyCornerRadius(
                            binding = binding,
                            getDimension(ColorIds.colorLowerF), getDimension(ColorIds.colorLowerF)
                        )

                    }
                }
            }
        }
    }

    enum class ContentType(val code: String) {
        MEASURABLE("measurable"),
        MIXED("mixed")
    }


    enum class ExpansionState {
        COLLAPSED,
        EXPANDED
    }


    override fun areContentsTheSame(
        oldItem: DcaMeasurableList.ItemEntity,
        newItem: DcaMeasurableList.ItemEntity
    ): Boolean = newItem == oldItem

    /**
     * Both checks use full equality, so any changed field makes the diff see a different item,
     * reported as a removal plus an insertion rather than an update of the same row.
     */
    override fun areItemsTheSame(
        oldItem: DcaMeasurableList.ItemEntity,
        newItem: DcaMeasurableList.ItemEntity
    ): Boolean = newItem == oldItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurableViewHolder {
        val binding = ExpandableCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MeasurableViewHolder(binding)
    }

    /**
     * The top corners get both the ROUNDED family and a size, but the bottom ones get only a size
     * and keep whatever corner family the shape already had. The builder starts from the current
     * model, so its other settings carry over.
     */
    fun applyCornerRadius(
        binding: ExpandableCardBinding,
        topCorners: Float,
        bottomCorners: Float
    ) {
        binding.card.apply {
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topCorners)
                .setTopRightCorner(CornerFamily.ROUNDED, topCorners)
                .setBottomLeftCornerSize(bottomCorners)
                .setBottomRightCornerSize(bottomCorners)
                .build()
        }
    }

    fun setAutoExpand(expand: Boolean) {
        autoExpand = expand
    }

    fun setShowDivider(show: Boolean) {
        showDivider = show
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
    }

    /**
     * Each holder owns its own TextPairAdapter, built from the outer adapter's context and
     * attribute set, so the nested rows read the same styled attributes.
     */
    inner class MeasurableViewHolder(private val binding: ExpandableCardBinding) :
        ItemViewHolder<DcaMeasurableList.ItemEntity>(binding.root) {
        private val nestedAdapter = TextPairAdapter(
            context = this@MeasurableListAdapter.context,
            attrs = this@MeasurableListAdapter.attributes
        )

        init {

            // Runs before any bind, so a new card takes the shared state at once; bind later
            // replaces the toggle icon set here.
            bindExpansionState(binding)

            // The shared state takes this card's own state, toggled, and the card is redrawn
            binding.cardActionText.setOnClickListener {
                // The test reads this card's own layout rather than the shared field, which
                // another card may have set: with card A expanded and card B collapsed, a click on
                // B still yields EXPANDED.
                expansionState = if (!binding.expandableLayout.isExpanded) {
                    ExpansionState.EXPANDED
                } else {
                    ExpansionState.COLLAPSED
                }


                bindExpansionState(binding)

            }

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = nestedAdapter
            }
        }

        override fun bind(item: DcaMeasurableList.ItemEntity?) {
            super.bind(item)
            with(binding) {

                // A null item or an unmatched visualType changes no visibility here, so the holder
                // keeps whichever layout it last showed.
                when (item?.visualType) {
                    ContentType.MEASURABLE.code -> {
                        frame.setGone()
                        content.setVisible()
                        cardText.setGone()
                        cardActionText.setVisible()
                    }

                    ContentType.MIXED.code -> {
                        frame.setVisible()
                        content.setGone()
                        cardText.dcaTextColor = item.valueTextColor.parseColorOrDefault()
                        cardText.text = item.mixedText.joinNonEmpty(item.mixedUnit)
                        cardText.setVisible()
                        // The frame is shown first and hidden again when there is no image; an
                        // empty string counts as no image here.
                        if (item.image.isNullOrEmpty()) {
                            frame.setGone()
                        }

                    }

                    else -> {}
                }
                // Set from valueTextColor for every item, then overwritten below by the badge's
                // textColor when a badge exists.
                content.dcaTitleTextColor = item?.valueTextColor.parseColorOrDefault()
                titleText.text = item?.name
                titleText.dcaTextColor = item?.nameTextColor.parseColorOrDefault()



                item?.badge?.apply {
                    content.dcaTitle = text.joinValues(unitOfMeasure, isPdp = true)

                    badgeStartIcon?.let { content.dcaStartIcon = it }
                    // An empty icon string is still assigned above, yet this hides the start
                    // image, just as a null icon does.
                    if (badgeStartIcon.isNullOrEmpty()) {
                        content.startImageVisibility = false
                    }
                    content.dcaTitleTextColor = textColor.parseColorOrDefault()
                    content.dcaCardBackgroundColor = backgroundColor.parseColorOrDefault()
                }
                item?.image?.let {
                    image.loadImage(it) {
                        withRoundedCorners(50)

                    }
                }

                // The same hasAtLeast(0) test on the nested list decides both whether the toggle
                // is visible and whether its icon is chosen below.
                cardActionText.setVisibleOrGone(item?.measurableInformationList.hasAtLeast(0))
                nestedAdapter.submitList(item?.measurableInformationList)

                if (item?.measurableInformationList.hasAtLeast(0)) {
                    // Replaces the icon bindExpansionState set in init: if the nested adapter
                    // reports isShowingAll, the toggle gets drawableLowerA0, the collapsed-state
                    // icon, and otherwise drawableS, the expanded one.
                    if (nestedAdapter.isShowingAll()) {
                        cardActionText.dcaIconStart =
                            ContextUtils.loadDrawable(context, DrawableIds.drawableLowerA0)
                    } else {
                        cardActionText.dcaIconStart =
                            ContextUtils.loadDrawable(context, DrawableIds.drawableS)
                    }
                }

            }

        }
    }

}
