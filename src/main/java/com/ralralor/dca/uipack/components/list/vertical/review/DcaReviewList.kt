/*
 * Shows a titled, collapsible section that holds a vertical list of reviews. One action button
 * opens or closes the section, and another switches between the first two reviews and the full
 * list. Reviews come in through setup or submitItems, which store them and feed ReviewListAdapter;
 * the list-state action then resubmits either all items or the two-item slice, with a badge
 * counting the hidden ones. The two state holders, viewState and listState, decide which stored
 * text and icon each action button shows, so every text and icon setter checks the current state
 * before it touches a view.
 */
package com.ralralor.dca.uipack.components.list.vertical.review

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ExpandableSectionBinding
import app.ui.ext.NumberUtils
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import java.util.concurrent.atomic.AtomicReference

/**
 * defStyleAttr defaults to AttrIds.dcaReviewListStyle, so a theme can style every instance without
 * naming a style in XML.
 */
open class DcaReviewList constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaReviewListStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * This gives a real two-argument constructor, the one layout inflation calls, because Kotlin
     * default arguments do not create JVM overloads on their own.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, AttrIds.dcaReviewListStyle)

    /**
     * One review row: name and date head it, reviewText is its body, and reviewList holds the
     * per-category scores that ReviewEntryAdapter draws in a nested grid.
     */
    data class ItemEntity(
        val id: Int?,
        val name: String?,
        val date: String?,
        val reviewText: String?,
        val reviewList: List<Review>?
    ) : BaseEntity()

    /**
     * reviewName is matched against FeedbackCategory codes to pick a label, and reviewRate fills a
     * rating bar.
     */
    data class Review(
        val reviewName: String?,
        val reviewRate: Float?
    ) : BaseEntity()

    /**
     * LESS shows at most the first two items plus a count of the rest; ALL shows the whole list.
     */
    enum class ListState {
        LESS,
        ALL,
    }

    /**
     * It has no properties; setup casts its options argument to this type.
     */
    class ReviewListOptions : BaseEntity()

    enum class ViewState {
        COLLAPSED,
        EXPANDED,
    }

    /**
     * Inflated with attachToRoot true, so the section layout becomes a child of this FrameLayout
     * before any later field or init uses it.
     */
    final override val binding = ExpandableSectionBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Built from the same attrs, so the adapter reads its own colors and span count from the XML
     * that declares this view.
     */
    val listAdapter = ReviewListAdapter(context, attrs)

    /**
     * These start as EXPANDED and ALL, and they must be initialized above init, because the
     * setters called from setupFromAttrs read them.
     */
    private val viewState = AtomicReference(ViewState.EXPANDED)
    private val listState = AtomicReference(ListState.ALL)

    private var backgroundColor: Int = 0
    private var itemEntities: List<ItemEntity>? = emptyList()

    private var collapseText: CharSequence? = null
    private var expandText: CharSequence? = null
    private var showLessText: CharSequence? = null
    private var showMoreText: CharSequence? = null

    private var collapseIcon: Drawable? = null
    private var expandIcon: Drawable? = null

    /**
     * Starts from the context's primary color, which setupFromAttrs keeps when the style sets no
     * action text color.
     */
    private var actionAccordionTextColor: Int = ContextUtils.getPrimaryColor(context)
    private var actionExpansionTextColor: Int = ContextUtils.getPrimaryColor(context)

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so every field
        // above already exists when these setters write to them.
        setupFromAttrs(attrs, defStyleAttr)
        // While attributes load, the collapse-text setter redraws the button before the expand
        // text has been read. Applying the state again here shows
        // the final text and icon.
        applyViewState(viewState = dcaViewState)

        binding.recyclerView
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

        // The second action opens and closes the section; the first switches between the shortened
        // list and the full list.
        binding.actionTextSecond.setOnClickListener(::toggleViewState)
        binding.actionTextFirst.setOnClickListener(::toggleListState)
        binding.recyclerView.setAdapter(listAdapter)
    }

    private fun toggleViewState(view: View) {
        // Assigning through dcaViewState instead of the field applies the animation guard and
        // redraws the button.
        dcaViewState = if (dcaViewState == ViewState.COLLAPSED)
            ViewState.EXPANDED
        else
            ViewState.COLLAPSED
    }

    private fun toggleListState(view: View) {
        // Goes through the dcaListState setter, which resubmits the list and redraws the first
        // action.
        dcaListState = if (dcaListState == ListState.ALL)
            ListState.LESS
        else
            ListState.ALL
    }

    /**
     * EXPANDED pairs the collapse icon with the collapse text, and COLLAPSED the expand ones. The
     * icon setters below follow the same pairing, so change them together.
     */
    private fun applyViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.EXPANDED -> {
                binding.expandableLayout.expand()

                binding.actionTextSecond.dcaIconEnd = dcaCollapseIcon
                binding.actionTextSecond.setText(dcaCollapseText)
            }

            ViewState.COLLAPSED -> {
                binding.expandableLayout.collapse()

                binding.actionTextSecond.dcaIconEnd = dcaExpandIcon
                binding.actionTextSecond.setText(dcaExpandText)
            }
        }
    }

    private fun applyListState(listState: ListState) {
        when (listState) {
            ListState.ALL -> {
                binding.recyclerView.setItemAnimator(DefaultItemAnimator())

                binding.actionTextFirst.apply {
                    dcaText = dcaShowLessText
                    dcaIconStart = dcaCollapseIcon
                    // The badge is cleared because no items are hidden in this state.
                    dcaBadge = null
                }

                listAdapter.submitList(dcaItemEntities)
            }

            ListState.LESS -> {
                (binding.recyclerView.getItemAnimator() as DefaultItemAnimator).apply {
                    supportsChangeAnimations = false
                    moveDuration = 0
                }
                binding.recyclerView.setItemAnimator(DefaultItemAnimator())

                binding.actionTextFirst.apply {
                    dcaText = dcaShowMoreText
                    dcaIconStart = dcaExpandIcon

                    // Both sizes count a null list as 0. With five stored items the slice holds
                    // two, so the badge reads "3"; with two or fewer items it would read "0", but
                    // updateAccordionVisibility hides this button then.
                    val size = NumberUtils.orZero(dcaItemEntities?.size)
                    val showedSize = NumberUtils.orZero(dcaShowedItems?.size)
                    val diff = (size - showedSize).toString()
                    dcaBadge = diff
                }

                listAdapter.submitList(dcaShowedItems)
            }
        }
    }

    private fun setupFromAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so values come only from the XML attributes and from the style the
        // theme supplies through defStyleAttr.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.reviewListStyleable,
            defStyleAttr,
            0
        )

        try {
            // Each assignment runs its setter, so a value is pushed to its view as soon as it is
            // read; a text or icon for the inactive state is only stored.
            dcaTitle = typedArray.getStringResource(StyleableIds.title, context)

            dcaCollapseText = typedArray.getStringResource(StyleableIds.collapseText, context)
            dcaExpandText = typedArray.getStringResource(StyleableIds.expandText, context)
            dcaShowLessText = typedArray.getStringResource(StyleableIds.showLessText, context)
            dcaShowMoreText = typedArray.getStringResource(StyleableIds.showMoreText, context)

            dcaCollapseIcon = typedArray.getDrawable(StyleableIds.collapseIcon)
            dcaExpandIcon = typedArray.getDrawable(StyleableIds.expandIcon)

            // Each fallback is the view's current value, so a missing attribute leaves the
            // inflated layout's size or color as it was; getDimension returns pixels, the unit
            // dcaTitleTextSize sets.
            dcaTitleTextSize = typedArray.getDimension(StyleableIds.titleTextSize, dcaTitleTextSize)
            dcaTitleTextColor = typedArray.getColor(StyleableIds.titleTextColor, dcaTitleTextColor)

            dcaActionAccordionTextColor = typedArray.getColor(StyleableIds.actionAccordionTextColor, dcaActionAccordionTextColor)
            dcaActionExpansionTextColor = typedArray.getColor(StyleableIds.actionExpansionTextColor, dcaActionExpansionTextColor)

            // backgroundColor starts at 0, so without this attribute setBackgroundColor receives
            // 0, which is fully transparent.
            dcaBackgroundColor = typedArray.getColor(StyleableIds.backgroundColor, dcaBackgroundColor)
        } catch (E: Exception) {
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws and the catch
            // skips the remaining reads.
            typedArray.recycle()
        }
    }

    // The shortened list shows at most two items.
    private val dcaShowedItems: List<ItemEntity>?
        get() = dcaItemEntities?.take(2)

    /**
     * The list toggle appears only with more than two items, the only case where LESS hides
     * anything; a null list counts as 0.
     */
    private fun updateAccordionVisibility() {
        binding.actionTextFirst
            .setVisibleOrGone(NumberUtils.orZero(dcaItemEntities?.size) > 2)
    }

    var dcaTitle: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.setText(value)
        }

    /**
     * Works in pixels: textSize returns pixels and the setter uses COMPLEX_UNIT_PX, so a value
     * read here can be written back unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.text.textSize
        set(value) {
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTitleTextColor: Int
        @ColorInt
        get() = binding.text.currentTextColor
        set(value) {
            binding.text.setTextColor(value)
        }

    /**
     * While binding.expandableLayout.dcaIsAnimating is true the assignment is dropped, so both the
     * stored state and the button stay as they were.
     */
    var dcaViewState: DcaReviewList.ViewState
        get() = viewState.get()
        set(value) {
            if (!binding.expandableLayout.dcaIsAnimating) {
                viewState.set(value)
                applyViewState(value)
            }
        }

    /**
     * There is no guard here, unlike dcaViewState, and each assignment resubmits the list even
     * when the state does not change.
     */
    var dcaListState: DcaReviewList.ListState
        get() = listState.get()
        set(value) {
            listState.set(value)
            applyListState(value)
        }

    var dcaActionAccordionTextColor: Int
        @ColorInt
        get() = actionAccordionTextColor
        set(value) {
            actionAccordionTextColor = value
            binding.actionTextFirst.setTextColor(value)
        }

    var dcaActionExpansionTextColor: Int
        @ColorInt
        get() = actionExpansionTextColor
        set(value) {
            actionExpansionTextColor = value
            binding.actionTextSecond.setTextColor(value)
        }

    /**
     * The text is always stored, but the button is redrawn and tagged "hide" only when EXPANDED,
     * the state that displays collapse text.
     */
    var dcaCollapseText: CharSequence?
        get() = collapseText
        set(value) {
            collapseText = value

            if (dcaViewState == ViewState.EXPANDED) {
                binding.actionTextSecond.dcaAnalyticsName = "hide"
                applyViewState(dcaViewState)
            }
        }

    /**
     * Mirrors dcaCollapseText for COLLAPSED and tags the button "show".
     */
    var dcaExpandText: CharSequence?
        get() = expandText
        set(value) {
            expandText = value

            if (dcaViewState == ViewState.COLLAPSED) {
                binding.actionTextSecond.dcaAnalyticsName = "show"
                applyViewState(dcaViewState)
            }
        }

    /**
     * Sets only the button text, and only when ALL; the icon and badge are left to applyListState.
     */
    private var dcaShowLessText: CharSequence?
        get() = showLessText
        set(value) {
            showLessText = value

            if (dcaListState == ListState.ALL) {
                binding.actionTextFirst.dcaAnalyticsName = "show_less_items"
                binding.actionTextFirst.dcaText = value
            }
        }

    var dcaShowMoreText: CharSequence?
        get() = showMoreText
        set(value) {
            showMoreText = value

            if (dcaListState == ListState.LESS) {
                binding.actionTextFirst.dcaAnalyticsName = "show_more_items"
                binding.actionTextFirst.dcaText = value
            }
        }

    /**
     * One icon serves both buttons: it is the second action's end icon when EXPANDED and the first
     * action's start icon when ALL.
     */
    var dcaCollapseIcon: Drawable?
        get() = collapseIcon
        set(value) {
            collapseIcon = value
            if (dcaViewState == ViewState.EXPANDED) {
                binding.actionTextSecond.dcaIconEnd = value
            }
            if (dcaListState == ListState.ALL) {
                binding.actionTextFirst.dcaIconStart = value
            }
        }

    /**
     * Same dual use as dcaCollapseIcon, for COLLAPSED and LESS.
     */
    var dcaExpandIcon: Drawable?
        get() = expandIcon
        set(value) {
            expandIcon = value
            if (dcaViewState == ViewState.COLLAPSED) {
                binding.actionTextSecond.dcaIconEnd = value
            }
            if (dcaListState == ListState.LESS) {
                binding.actionTextFirst.dcaIconStart = value
            }
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Storing items here does not refresh the adapter; submitItems does the submitting and the
     * storing together.
     */
    private var dcaItemEntities: List<ItemEntity>?
        get() = itemEntities
        set(value) {
            itemEntities = value
        }

    /**
     * The list cast checks only that items is a List, so an element that is not an ItemEntity
     * fails later when it is read as one; options must be a ReviewListOptions or null, or the cast
     * throws here.
     */
    override fun setup(items: List<BaseEntity>?, options: BaseEntity?) {
        submitItems(items as List<ItemEntity>?, options as ReviewListOptions?)
    }

    /**
     * Submits the full list whatever dcaListState is, then stores it and updates the list toggle's
     * visibility.
     */
    open fun submitItems(items: List<ItemEntity>?, options: ReviewListOptions?) {
        listAdapter.submitList(items)
        dcaItemEntities = items
        updateAccordionVisibility()
    }

    companion object
}
