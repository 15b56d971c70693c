/*
 * Shows user contact details in an action row: a contact icon with name, a flag icon with phone
 * number, a title and a clickable action text. Construction reads icons, tint, texts, title size
 * and colors from styled attributes, then routes action-text clicks to onActionTextClickListener.
 * The icon and tint properties keep their value in private fields, so getters return what was last
 * set, while the text properties read straight from the views. setup fills name and number and
 * derives the flag icon from the number's country.
 */
package com.ralralor.dca.uipack.components.user

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ActionRowBinding
import app.ui.ext.getStringResource
import app.ui.ext2.getThemeColor
import app.dca.model.BaseEntity
import phone.IconDrawable
import app.R

/**
 * User information section with contact details and optional action text.
 */
class DcaUserInfo
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaUserInfoStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ActionRowBinding.inflate(LayoutInflater.from(context), this, true)
    private val phoneUtil = IconDrawable(context)
    private var contactDetailIcon: Drawable? = null
    // Used as the default in applyAttributes, so the contact icon gets this theme color as its
    // tint even when no tint attribute is given.
    private var contactDetailIconTint: Int = context.getThemeColor()

    // The setter only applies the color; the stored value stays the theme default.
    private var actionTextColor: Int = context.getThemeColor()
        set(value) {
            binding.actionText.setTextColor(value)
        }
    private var phoneFlagIcon: Drawable? = null

    var onActionTextClickListener: (() -> Unit)? = null

    init {
        applyAttributes(attrs, defStyleAttr)
        // Wired after the attributes are applied; clicks forward through the property, so the
        // listener can be set at any time.
        binding.actionText.setOnClickListener(::onActionTextClicked)
    }

    private fun onActionTextClicked(view: View?) {
        onActionTextClickListener?.invoke()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DcaUserInfo,
                defStyleAttr,
                0,
            )

        try {
            // TypedArray.getDrawable gives null when the attribute is absent, which clears any
            // drawable the layout gave imageFirst; the same holds for the flag icon.
            dcaContactDetailIcon = array.getDrawable(R.styleable.DcaUserInfo_dcaContactDetailIcon)
            dcaContactDetailIconTint = array.getColor(R.styleable.DcaUserInfo_dcaContactDetailIconTint, dcaContactDetailIconTint)
            dcaPhoneFlagIcon = array.getDrawable(R.styleable.DcaUserInfo_dcaPhoneFlagIcon)
            dcaTitle = array.getStringResource(R.styleable.DcaUserInfo_dcaTitle, context)
            dcaActionText = array.getStringResource(R.styleable.DcaUserInfo_dcaActionText, context)
            // The getter gives pixels, getDimension gives pixels and the setter uses
            // COMPLEX_UNIT_PX, so nothing is scaled twice: 16sp at density 2 reads as 32f and is
            // set as 32px.
            dcaTitleTextSize = array.getDimension(R.styleable.DcaUserInfo_dcaTitleTextSize, dcaTitleTextSize)
            // The default is always the theme color, because this property's setter never stores
            // what it is given.
            actionTextColor = array.getColor(R.styleable.DcaUserInfo_actionTextColor, actionTextColor)
            // The default is the title's current color from the layout, so a missing attribute
            // keeps it unchanged.
            dcaTitleTextColor = array.getColor(R.styleable.DcaUserInfo_dcaTitleTextColor, dcaTitleTextColor)
        } catch (exception: Exception) {
            //prevent crash
        } finally {
            array.recycle()
        }
    }

    var dcaContactDetailIcon: Drawable?
        get() = contactDetailIcon
        set(value) {
            contactDetailIcon = value
            binding.imageFirst.setImageDrawable(value)
        }

    var dcaContactDetailIconTint: Int
        get() = contactDetailIconTint
        set(value) {
            contactDetailIconTint = value
            // valueOf builds a single-color list, so the tint is the same in every view state.
            binding.imageFirst.imageTintList = ColorStateList.valueOf(value)
        }

    var dcaName: CharSequence?
        get() = binding.textFirst.text
        set(value) {
            binding.textFirst.text = value
        }

    var dcaPhoneFlagIcon: Drawable?
        get() = phoneFlagIcon
        set(value) {
            phoneFlagIcon = value
            binding.imageSecond.setImageDrawable(value)
        }

    var dcaPhoneNumber: CharSequence?
        get() = binding.textSecond.text
        set(value) {
            binding.textSecond.text = value
        }

    var dcaTitle: CharSequence?
        get() = binding.textThird.text
        set(value) {
            binding.textThird.text = value
        }

    var dcaActionText: CharSequence?
        get() = binding.actionText.text
        set(value) {
            binding.actionText.text = value
        }

    var dcaTitleTextSize: Float
        get() = binding.textThird.textSize
        set(value) {
            binding.textThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTitleTextColor: Int
        get() = binding.textThird.currentTextColor
        set(value) {
            binding.textThird.setTextColor(value)
        }

    // Both fields are non-null, unlike the other entities in this package.
    data class UserInfoEntity(val name: String, val phoneNumber: String) : BaseEntity() {
        // Text form uses the short name "Entity".
        override fun toString(): String = "Entity(name=$name, phoneNumber=$phoneNumber)"
    }

    fun setup(entity: UserInfoEntity?) {
        entity ?: return
        with(binding) {
            // Goes through dcaPhoneFlagIcon, so the cached field and imageSecond stay in step.
            updatePhoneFlag(entity.phoneNumber)
            textFirst.text = entity.name
            // The number is shown as given, without the region formatting that DcaStoreCreditInfo
            // applies.
            textSecond.text = entity.phoneNumber
        }
    }

    private fun updatePhoneFlag(phoneNumber: String?) {
        // A number whose country is not found yields a null ISO code, and a null there carries on
        // as a null region code into getIconDrawable.
        val countryCode = phoneUtil.findPhoneCountry(phoneNumber, "SA")
        val country = phoneUtil.findIconEntry(countryCode?.isoCode)
        dcaPhoneFlagIcon = phoneUtil.getIconDrawable(country?.regionCode)
    }
}
