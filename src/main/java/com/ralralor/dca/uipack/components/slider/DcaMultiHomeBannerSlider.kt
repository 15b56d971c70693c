/*
 * Combines a delivery address picker and an image slider into one home banner view, with both
 * inflated from DeliveryAddressBinding into this ConstraintLayout. The view keeps no state of its
 * own. setup splits an Entity between the two children, and each listener and style property reads
 * and writes the matching child property. Because binding is declared before the init block, both
 * children exist when applyAttributes copies XML or theme values onto them through those
 * properties. setDeliveryTypeVisibility links the children by passing the picker the negation of
 * the flag the slider receives.
 */
package com.ralralor.dca.uipack.components.slider

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker
import app.ui.binding.DeliveryAddressBinding
import app.dca.model.BaseEntity
import app.ui.ext.setVisibleOrGone
import kotlinx.parcelize.Parcelize
import app.res.AttrIds
import app.res.StyleableIds

/**
 *
 * MultiHomeBannerSlider
 */
class DcaMultiHomeBannerSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = AttrIds.dcaMultiHomeBannerSliderStyle
) : ConstraintLayout(context, attrs, defAttrStyle){

    /**
     * A null entity passes null to both children; a non-null one sends its picker entity to the
     * address picker and its slide list to the image slider.
     */
    fun setup(entity: Entity?) {
        binding.addressPicker.setup(entity?.deliveryAddressPickerEntity)
        binding.imageSlider.setup(entity?.sliderItemEntityList)
    }

    @Parcelize
    data class Entity(var deliveryAddressPickerEntity : DcaDeliveryAddressPicker.Entity?, val sliderItemEntityList : List<DcaVideoImageSlider.ItemEntity>):BaseEntity(),Parcelable
    //UIProperty

    //views
    val binding= DeliveryAddressBinding.inflate(LayoutInflater.from(context),this,true)
    //logic

    init {
        // binding is already set here because its initializer is declared above this block; if it
        // were moved below, the property setters would reach an uninitialised binding and fail.
        applyAttributes(attrs, defAttrStyle)

    }

    private fun applyAttributes(attrs: AttributeSet?, defAttrStyle: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaMultiHomeBannerSlider, defAttrStyle, 0).apply {
            try {
                // These setters store nothing here; each assignment lands on
                // binding.addressPicker or binding.imageSlider.
                dcaActiveColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_dcaActiveColor,dcaActiveColor)
                dcaPassiveColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_dcaPassiveColor,dcaPassiveColor)
                dcaActiveBackgroundColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_dcaActiveBackgroundColor,dcaActiveBackgroundColor)
                dcaPassiveBackgroundColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_dcaPassiveBackgroundColor,dcaPassiveBackgroundColor)

                sliderDotsColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_sliderDotsColor,sliderDotsColor)
                sliderSelectedDotColor=getColor(StyleableIds.DcaMultiHomeBannerSlider_sliderSelectedDotColor,sliderSelectedDotColor)
                // Scale type is read as a plain int, with the slider's current value as fallback;
                // if any getter throws, the remaining attributes are skipped and recycle still
                // runs.
                dcaScaleType=getInt(StyleableIds.DcaMultiHomeBannerSlider_dcaScaleType,dcaScaleType)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * Example: isVisible = true gives the picker false through setVisibleOrGone and the slider
     * true through setSliderSlideActive; false reverses both.
     */
    fun setDeliveryTypeVisibility(isVisible : Boolean) {
        binding.addressPicker.setVisibleOrGone(!isVisible)
        binding.imageSlider.setSliderSlideActive(isVisible)
    }
    /**
     * Updates only the picker; unlike setup, it leaves the slider's items untouched, and data
     * cannot be null.
     */
    fun setupDeliveryPicker(data: DcaDeliveryAddressPicker.Entity) {
        binding.addressPicker.setup(data)
    }

    var onChooseTypeButtonClickListener : ((type:String?) -> Unit)?
        get() = binding.addressPicker.onChooseTypeButtonClickListener
        set(it) { binding.addressPicker.onChooseTypeButtonClickListener = it }

    var onDeliveryTypeClickListener : ((type: Int) -> Unit)?
        get() = binding.addressPicker.onDeliveryTypeClickListener
        set(it) { binding.addressPicker.onDeliveryTypeClickListener = it }

    /**
     * Bridges to the slider's onItemClickListener, which reports a String? rather than a position
     * or an entity.
     */
    var onVideoItemClickListener : ((item: String?) -> Unit)?
        get() = binding.imageSlider.onItemClickListener
        set(it) { binding.imageSlider.onItemClickListener = it }

    /**
     * Evaluated on each read, so it gives the picker's selection at the moment of access.
     */
    val selectedDeliveryType get() = binding.addressPicker.selectedDeliveryType


    /**
     * Like the three color properties after it, this one is held by the address picker; its
     * current value also serves as the default in applyAttributes.
     */
    var dcaActiveColor: Int
        get() = binding.addressPicker.dcaActiveColor
        set(it) { binding.addressPicker.dcaActiveColor = it }


    var dcaPassiveColor: Int
        get() = binding.addressPicker.dcaPassiveColor
        set(it) { binding.addressPicker.dcaPassiveColor = it }

    var dcaActiveBackgroundColor: Int
        get() = binding.addressPicker.dcaActiveBackgroundColor
        set(it) { binding.addressPicker.dcaActiveBackgroundColor = it }


    var dcaPassiveBackgroundColor: Int
        get() = binding.addressPicker.dcaPassiveBackgroundColor
        set(it) { binding.addressPicker.dcaPassiveBackgroundColor = it }

    /**
     * This property and the two dot colors below belong to the image slider rather than the
     * picker.
     */
    var dcaScaleType: Int
        get() = binding.imageSlider.dcaScaleType
        set(it) { binding.imageSlider.dcaScaleType = it }

    var sliderDotsColor: Int
        get() = binding.imageSlider.sliderDotsColor
        set(it) { binding.imageSlider.sliderDotsColor = it }

    var sliderSelectedDotColor: Int
        get() = binding.imageSlider.sliderSelectedDotColor
        set(it) { binding.imageSlider.sliderSelectedDotColor = it }



}
