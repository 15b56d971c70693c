/*
 * Custom FrameLayout that pages through images, each optionally tied to a video, with a dot
 * indicator and previous/next arrows. Construction inflates the binding and creates the adapter,
 * which reads its own scale type from the same attrs. Init then reads this view's style attributes
 * and wires the pager, indicator, page callback, arrow clicks and the adapter's item click. Items
 * arrive through setup or setItems, which submit them to the adapter and show the indicator only
 * when there is more than one. Page changes drive arrow visibility, and a click on an item's play
 * icon passes that item's video string to onItemClickListener.
 */
package com.ralralor.dca.uipack.components.slider

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import ui.selectionlist.ItemClickAdapter as DcaAdapter
import app.ui.binding.VideoImageSliderBinding
import app.ui.ext.gone
import app.ui.ext.visible
import app.ui.ext.setVisibleOrGone as visibleOrGone
import app.dca.model.BaseEntity
import ui.pager.PageChangeListener
import app.res.AttrIds
import app.res.StyleableIds
import app.dca.api.EntitySetup

open class DcaVideoImageSlider(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaVideoImageSliderStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaVideoImageSlider.ItemEntity, DcaVideoImageSlider.ViewState> {

    /**
     * Two-argument form for layout inflation; it passes the same default style attribute as the
     * primary constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, AttrIds.dcaVideoImageSliderStyle)

    /**
     * Initialized before the init block runs, because the style setters called from init write
     * into binding.indicator.
     */
    override val binding: VideoImageSliderBinding = VideoImageSliderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Typed as the generic adapter but always created as DcaVideoImageSliderAdapter; the casts
     * below rely on that, and the private setter keeps outside code from replacing it.
     */
    var dcaAdapter: DcaAdapter<ItemEntity> = DcaVideoImageSliderAdapter(context, attrs)
        private set
    /**
     * When false, every page change hides both arrows; when true, they follow the current
     * position.
     */
    private var autoHideArrows = true
    /**
     * Receives the clicked item's video string, which may be null.
     */
    var onItemClickListener: ((String?) -> Unit)? = null

    var sliderDotsColor: Int
        get() = binding.indicator.dotsColor
        set(@ColorInt value) {
            binding.indicator.dotsColor = value
            invalidate()
        }

    var sliderSelectedDotColor: Int
        get() = binding.indicator.selectedDotColor
        set(@ColorInt value) {
            binding.indicator.selectedDotColor = value
            invalidate()
        }

    /**
     * Has no backing field; the value lives only in the indicator view's alpha.
     */
    var dcaDotsAlpha: Float
        get() = binding.indicator.alpha
        set(value) {
            binding.indicator.alpha = value
        }

    /**
     * Delegates to the adapter; a new value reaches a page only when it is next bound, since bind
     * copies scaleType into each image.
     */
    var dcaScaleType: Int
        get() = (dcaAdapter as DcaVideoImageSliderAdapter).scaleType
        set(value) {
            (dcaAdapter as DcaVideoImageSliderAdapter).scaleType = value
        }

    init {
        // Styles are read before the adapter is attached, so the dot colors and alpha are already
        // set on the indicator.
        readStyleAttributes(attrs, defStyleAttr)
        binding.viewPagerImagesList.adapter = dcaAdapter as DcaVideoImageSliderAdapter
        binding.indicator.attachTo(binding.viewPagerImagesList)
        binding.viewPagerImagesList.registerOnPageChangeCallback(object : PageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                if (!autoHideArrows) {
                    hideArrows()
                } else {
                    // With 3 items, page 0 hides previous and shows next, page 1 shows both, and
                    // page 2 shows previous and hides next.
                    setArrowsVisibility(i)
                }
            }
        })
        // Each arrow moves the pager one page from the current item with smooth scrolling.
        binding.imageViewPreviousVideo.setOnClickListener {
            onPreviousClick(binding, it)
        }
        binding.imageViewNextVideo.setOnClickListener {
            onNextClick(binding, it)
        }
        // Replaces any click handler already set on the adapter and forwards only the item's
        // video.
        dcaAdapter.onItemClick = { _, item ->
            onItemClickListener?.invoke(item?.video)
        }
    }

    /**
     * The state argument is ignored.
     */
    override fun setup(items: List<ItemEntity>?, state: ViewState?) {
        setItems(items)
    }

    open fun setItems(items: List<ItemEntity>?) {
        // A null list is still passed to submitList, and in that case the indicator's visibility
        // is left as it was.
        dcaAdapter.submitList(items)
        // One item hides the indicator; two or more show it.
        items?.let { list ->
            binding.indicator.visibleOrGone(list.size > 1)
        }
        binding.indicator.attachTo(binding.viewPagerImagesList)
        binding.indicator.alpha = dcaDotsAlpha
    }

    /**
     * Inactive hides both arrows and the indicator and blocks swiping. Active shows the indicator
     * again, even for a single item, and re-enables swiping, but the arrows stay hidden until the
     * next page change.
     */
    fun setSliderSlideActive(active: Boolean) {
        if (!active) {
            binding.imageViewPreviousVideo.gone()
            binding.imageViewNextVideo.gone()
            binding.indicator.gone()
            binding.viewPagerImagesList.setUserInputEnabled(false)
        } else {
            binding.indicator.visible()
            binding.viewPagerImagesList.setUserInputEnabled(true)
        }
    }

    private fun hideArrows() {
        binding.imageViewNextVideo.gone()
        binding.imageViewPreviousVideo.gone()
    }

    private fun setArrowsVisibility(i: Int) {
        binding.imageViewPreviousVideo.visibleOrGone(i != 0)
        // The next arrow shows unless i is the last index. If the cast fails, the size is null,
        // which never equals i + 1, so the arrow shows.
        binding.imageViewNextVideo.visibleOrGone((dcaAdapter as? DcaVideoImageSliderAdapter)?.items?.size != i + 1)
    }

    /**
     * Read style attributes
     * @param attrs Attribute set
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme).
     * This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
     */
    private fun readStyleAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Resolves with defStyle as the default style attribute and no default style resource;
        // each getter below keeps the current value when its attribute is missing.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaVideoImageSlider, defStyle, 0)
        try {
            sliderDotsColor = a.getColor(StyleableIds.DcaVideoImageSlider_sliderDotsColor, sliderDotsColor)
            sliderSelectedDotColor = a.getColor(StyleableIds.DcaVideoImageSlider_sliderSelectedDotColor, sliderSelectedDotColor)
            autoHideArrows = a.getBoolean(StyleableIds.DcaVideoImageSlider_autoHideArrows, autoHideArrows)
            dcaDotsAlpha = a.getFloat(StyleableIds.DcaVideoImageSlider_dcaDotsAlpha, dcaDotsAlpha)
        } catch (_: Exception) {
        } finally {
            // Released in finally, so it is recycled even when a getter throws, and that exception
            // is swallowed.
            a.recycle()
        }
    }

    companion object {
        private fun onPreviousClick(binding: VideoImageSliderBinding, it: View) {
            binding.viewPagerImagesList.setCurrentItem(binding.viewPagerImagesList.currentItem - 1, true)
        }

        private fun onNextClick(binding: VideoImageSliderBinding, it: View) {
            binding.viewPagerImagesList.setCurrentItem(binding.viewPagerImagesList.currentItem + 1, true)
        }
    }

    data class ItemEntity(
        val image: String?,
        val video: String?,
        val action: String?,
        val actionParam: String?,
    ) : BaseEntity(), Parcelable {
        /**
         * Writes the four strings in declaration order; createFromParcel reads them back in the
         * same order, so the two must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(image)
            dest.writeString(video)
            dest.writeString(action)
            dest.writeString(actionParam)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity =
                ItemEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ItemEntity?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries no fields, and setup does not read it.
     */
    class ViewState : BaseEntity()
}
