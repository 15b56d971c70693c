package com.ralralor.dca.sdk.feature.product.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import databinding.FilterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.TextIds
import app.resources2.ColorRes

/**
 * An abstract fragment class designed to host a filtering UI component.
 * It extends DcaBaseFragment, inflating a FilterBinding layout.
 *
 * Subclasses must implement specific logic to handle interaction events from
 * the tag list, selectable pane, and the filtering action buttons.
 */
abstract class BaseFilterFragment : DcaBaseFragment<FilterBinding>() {
    // Screen name returned by getScreenName
    private val filterName: String = "filter"

    /**
     * Sets up debounced text input listeners for the min/max price input layouts.
     * On text changes (after a short delay), it calls applyPriceFilter while the
     * text listener is enabled.
     */
    private fun setupTextInputListeners() {
        requireBinding().apply {
            dcaFilterList.apply {
                textMaxInputLayout.setOnDebounceTextWatcher(lifecycle, 400L) {
                    // The listener check stops programmatic text changes from onTagRemoved and
                    // setPriceTags from calling applyPriceFilter again.
                    if(isTextListenerEnabled()) applyPriceFilter()
                }
                textMinInputLayout.setOnDebounceTextWatcher(lifecycle, 400L) {
                    if(isTextListenerEnabled()) applyPriceFilter()
                }
            }
        }
    }

    /**
     * Sets custom hint colors for the min/max price input layouts.
     */
    private fun setupHintColors() {
        requireBinding().apply {
            dcaFilterList.apply {
                textMinInputLayout.setDcaHintColor(ColorRes.label)
                textMaxInputLayout.setDcaHintColor(ColorRes.label)
            }
        }
    }

    /**
     * Returns the resource ID for the title displayed on this filter screen.
     */
    override val titleRes: Int get() {
       return TextIds.filter
    }

    /**
     * Sets up the text inputs, then invokes the subclass-defined listeners for
     * tags, panes and buttons, and finally styles the price inputs.
     */
    override fun setupViews() {
        super.setupViews()
        // Text listeners are set before the subclass listeners, and hint colors are styled last.
        setupTextInputListeners()
        setupTagListener()
        setupPaneListener()
        setupButtonListener()
        setupHintColors()
    }

    /**
     * Overrides the base fragment's screen name (`filterName`).
     */
    override val screenName: String get() {
        return filterName
    }

    /**
     * Inflates the FilterBinding layout.
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup, or null
     * @param attachToParent Boolean
     * @return A FilterBinding instance
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FilterBinding {
        return FilterBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Sets up the listener for tag item clicks. Implemented by subclasses
     * to handle selected/de-selected tags and fetch results accordingly.
     */
    abstract fun setupTagListener()

    /**
     * Sets up the listener for the selectable panes of the filter list.
     * Implemented by subclasses to pass user selection changes to the ViewModel.
     */
    abstract fun setupPaneListener()

    /**
     * Sets up the click listener for the main filter button.
     */
    abstract fun setupButtonListener()

    /**
     * Called when a tag is removed from the tag list. Disables text listeners
     * temporarily, resets the relevant text inputs if it's a "price" tag, then re-enables listeners.
     *
     * @param item The DcaTagList.TagItem that was removed.
     */
    fun onTagRemoved(item: DcaTagList.TagItem?) {
        requireBinding().apply {
            dcaFilterList.apply {
                // Turn off the text listener before any text changes, so clearing a field is not
                // taken as a new price entered by the user.
                setTextInputListenerEnabled(false)
                item?.apply {
                    val filterId = field
                    if("price" == filterId) {
                        // A "gte" price tag is the minimum bound and an "lte" tag is the maximum,
                        // so each clears only its own field. A null item changes nothing, but
                        // listeners are still turned off and back on.
                        if("gte" == condition) textMinInputLayout.setDcaText("")
                        if("lte" == condition) textMaxInputLayout.setDcaText("")
                    }
                }
                CoroutineScope(Dispatchers.Main).launch {
                    // The 400 ms wait matches the 400 ms debounce, so the debounced callback from
                    // the text reset above runs while the listener is still off and sends no new
                    // price filter.
                    delay(400)
                    setTextInputListenerEnabled(true)
                }
            }
        }
    }

    /**
     * Sets the provided list of tags to the min/max price fields. Disables text listeners
     * briefly to avoid triggering updates while setting text, then re-enables them.
     *
     * @param list The list of DcaTagList.TagItem that may contain price tags ("gte" for min,
     * "lte" for max).
     */
    fun setPriceTags(list: List<DcaTagList.TagItem>?) {
        requireBinding().apply {
            dcaFilterList.apply {
                setTextInputListenerEnabled(false)
                // Used only for side effects. A null list writes nothing, but the listener still
                // goes off and comes back after the delay.
                list?.map { item ->
                    if("price" == item.field) {
                        item.title?.let {
                            // A blank title leaves the field as it is, so an empty price tag never
                            // wipes a value already typed.
                            if(it.isNullOrBlank()) return@let
                            if("lte" == item.condition) textMaxInputLayout.setDcaText(item.title.toString())
                            if("gte" == item.condition) textMinInputLayout.setDcaText(item.title.toString())
                        }
                    }
                }
                CoroutineScope(Dispatchers.Main).launch {
                    delay(400)
                    setTextInputListenerEnabled(true)
                }
            }
        }
    }

    /**
     * Cancels any pending debounce callbacks on the text inputs when destroying the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        // requireBinding may throw once the view is gone by onDestroy. The error is ignored so
        // destroy still finishes.
        try {
            requireBinding().dcaFilterList.apply {
                textMaxInputLayout.cancelDebounce()
                textMinInputLayout.cancelDebounce()
            }
        } catch (e: Exception) { }
    }
}
