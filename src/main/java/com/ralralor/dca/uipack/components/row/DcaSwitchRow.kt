/*
 * Renders a settings row with a title, a switch, a description with an optional clickable span,
 * start and end icons, a decorator and a horizontal list of selectable options. Most public
 * properties write straight through to a view in the inflated binding, so the view holds the value
 * and the getter reads it back. XML attributes are applied once in init through those same
 * setters. After that, callers either set properties directly or pass an Entity to setup. Switch
 * changes are reported through onSwitchCheckedListener. Tapping the end icon opens a text bottom
 * sheet built from the current title, description and clickable text.
 */
package com.ralralor.dca.uipack.components.row

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.bottomsheet.info.DcaTextBottomSheet
import app.ui.binding.ScreenContentBinding
import app.ui.ext.findSubstringRange
import app.ui.ext.getPrimaryColor as getDefaultColor
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.R

open class DcaSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaSwitchRowStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before every other property and before init, because initializers and init run in
     * declaration order and the setters called from applyAttributes need the views to exist.
     */
    val binding: ScreenContentBinding =
        ScreenContentBinding.inflate(LayoutInflater.from(context), this, true)


    var dcaTitle: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var dcaIsChecked: Boolean
        get() = binding.defaultSwitch.isChecked
        set(value) {
            binding.defaultSwitch.isChecked = value
        }

    var dcaDescription: CharSequence?
        get() = binding.linkText.text
        set(value) {
            // HTML markup is parsed and then flattened to a plain string, so formatting is dropped
            // and null becomes empty text; for example "<b>Hi</b>" is stored and read back as
            // "Hi".
            binding.linkText.text =
                HtmlCompat.fromHtml(value?.toString().orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // The clickable span's range depends on the text, so it is recomputed after every
            // description change.
            setupLinkTextClick()
        }

    /**
     * This backing copy only tracks values set through this property, not a background set some
     * other way.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var dcaTitleTextColor: Int
        get() = binding.textView.currentTextColor
        set(value) {
            binding.textView.setTextColor(value)
        }

    var dcaIsEnabled: Boolean
        get() = binding.defaultSwitch.isEnabled
        set(value) {
            binding.defaultSwitch.isEnabled = value
        }

    var dcaDescriptionTextColor: Int
        get() = binding.linkText.currentTextColor
        set(value) {
            binding.linkText.setTextColor(value)
        }

    /**
     * Starts false, so the description stays hidden unless the attribute or a caller turns it on.
     */
    var dcaDescriptionIsEnabled: Boolean = false
        set(value) {
            field = value
            binding.linkText.setVisibleOrGone(value)
        }

    var dcaDescriptionTextSize: Float
        get() = binding.linkText.textSize
        set(value) {
            // Pixels are used because the getter and getDimension both return pixels, so reading a
            // size and writing it back leaves it unchanged.
            binding.linkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTitleTextSize: Float
        get() = binding.textView.textSize
        set(value) {
            binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaIcon: Drawable? = null
        get() = field
        set(value) {
            field = value
            binding.firstImage.setImageDrawable(value)
            // A null drawable hides the image instead of leaving an empty slot.
            binding.firstImage.setVisibleOrGone(value != null)
        }

    var dcaEndIcon: Drawable? = null
        get() = field
        set(value) {
            field = value
            binding.secondImage.setImageDrawable(value)
            binding.secondImage.setVisibleOrGone(value != null)
        }

    var dcaEndIconTint: Int = context.getDefaultColor()
        get() = field
        set(value) {
            field = value
            // The flag is checked only when the tint is assigned; turning it on later does not
            // remove a tint already applied.
            if (!dcaDisableIconTint) binding.secondImage.setTintColor(value)
        }

    var dcaIconTint: Int = context.getDefaultColor()
        get() = field
        set(value) {
            field = value
            // Same rule as the end icon: the tint is applied only while dcaDisableIconTint is
            // false.
            if (!dcaDisableIconTint) binding.firstImage.setTintColor(value)
        }

    var dcaSwitchAnalyticsName: CharSequence?
        get() = binding.defaultSwitch.dcaAnalyticsName
        set(value) {
            binding.defaultSwitch.dcaAnalyticsName = value
        }

    var dcaHasDecorator: Boolean
        get() = binding.decorator.isVisible
        set(value) {
            binding.decorator.setVisibleOrGone(value)
        }

    /**
     * Receives an Entity in which only isChecked is filled and the other fields are null.
     */
    var onSwitchCheckedListener: ((Entity) -> Unit)? = null

    var onLinkTextViewListener: (() -> Unit)? = null

    var dcaClickableText: String? = null
        get() = field
        set(value) {
            field = value
            // Changing the target substring moves the span, so the range is recomputed here too.
            setupLinkTextClick()
        }

    var dcaFragmentManager: FragmentManager? = null

    private val adapter = OptionsAdapter()

    var dcaDisableIconTint = false

    init {
        // Attributes are applied before the switch listener is attached, so a checked state coming
        // from XML does not fire onSwitchCheckedListener.
        applyAttributes(attrs, defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The listener also fires when the state changes in code, so setting dcaIsChecked or
        // calling setup with a different isChecked reports it as well.
        binding.defaultSwitch.setOnCheckedChangeListener { compoundButton, isChecked -> onCheckedChanged(compoundButton, isChecked) }
        binding.recyclerView.adapter = adapter
        binding.secondImage.setOnClickListener { onEndIconClicked(it) }
    }

    private fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        onSwitchCheckedListener?.invoke(Entity(null, null, isChecked, null))
    }

    private fun onEndIconClicked(view: View) {
        // Builds the sheet from the title, description and clickable text at the moment of the
        // click; no copy is kept.
        DcaTextBottomSheet.show(
            manager = dcaFragmentManager,
            itemEntity = DcaTextBottomSheet.TextEntity(
                title = dcaTitle.toString(),
                description = dcaDescription.toString(),
                clickableText = dcaClickableText,
            ),
        )
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaSwitchRow,
            defStyleAttr,
            0,
        ).apply {
            // Each fallback is the property's current value, which for sizes and text colors comes
            // from the inflated layout, so an absent attribute keeps the layout's value.
            // dcaDisableIconTint is read before the tint colors so that their setters honor it.
            try {
                dcaTitle = getStringResource(R.styleable.DcaSwitchRow_title, context)
                dcaDescription = getStringResource(R.styleable.DcaSwitchRow_description, context)
                dcaClickableText = getStringResource(R.styleable.DcaSwitchRow_clickableText, context)
                dcaDisableIconTint = getBoolean(R.styleable.DcaSwitchRow_disableIconTint, dcaDisableIconTint)
                dcaIsChecked = getBoolean(R.styleable.DcaSwitchRow_checked, dcaIsChecked)
                dcaIsEnabled = getBoolean(R.styleable.DcaSwitchRow_enabled, dcaIsEnabled)
                // getDrawable returns null when the attribute is absent, and the setter then hides
                // the icon.
                dcaIcon = getDrawable(R.styleable.DcaSwitchRow_icon)
                dcaEndIcon = getDrawable(R.styleable.DcaSwitchRow_endIcon)
                dcaIconTint = getColor(R.styleable.DcaSwitchRow_iconTint, dcaIconTint)
                dcaEndIconTint = getColor(R.styleable.DcaSwitchRow_endIconTint, dcaEndIconTint)
                dcaDisableIconTint = getBoolean(R.styleable.DcaSwitchRow_disableIconTint, dcaDisableIconTint)
                dcaHasDecorator = getBoolean(R.styleable.DcaSwitchRow_hasDecorator, dcaHasDecorator)
                dcaDescriptionIsEnabled =
                    getBoolean(R.styleable.DcaSwitchRow_descriptionIsEnabled, dcaDescriptionIsEnabled)
                dcaTitleTextSize = getDimension(R.styleable.DcaSwitchRow_titleTextSize, dcaTitleTextSize)
                dcaDescriptionTextSize = getDimension(R.styleable.DcaSwitchRow_descriptionTextSize, dcaDescriptionTextSize)
                dcaTitleTextColor = getColor(R.styleable.DcaSwitchRow_titleTextColor, dcaTitleTextColor)
                dcaDescriptionTextColor = getColor(R.styleable.DcaSwitchRow_descriptionTextColor, dcaDescriptionTextColor)
                dcaBackgroundColor = getColor(R.styleable.DcaSwitchRow_backgroundColor, dcaBackgroundColor)
                dcaSwitchAnalyticsName = getString(R.styleable.DcaSwitchRow_switchAnalyticsName)
            } catch (e: Exception) {
            } finally {
                // Recycling in finally releases the TypedArray even when an assignment throws.
                recycle()
            }
        }
    }

    private fun setupLinkTextClick() {
        // The pair's first and second values are used as the span's start and end within the plain
        // description text.
        val spanStart = dcaDescription.toString().findSubstringRange(dcaClickableText).first
        val spanEnd = dcaDescription.toString().findSubstringRange(dcaClickableText).second
        binding.linkText.setLinkSpan(spanStart, spanEnd, 10003)
        // The lambda reads onLinkTextViewListener at click time, so the listener can be assigned
        // after the text is set.
        binding.linkText.linkTextClickListener = {
            onLinkTextViewListener?.invoke()
        }
    }

    open fun setup(state: Entity?) {
        // A null state leaves the row unchanged.
        state?.let { state ->
            dcaTitle = state.title
            dcaDescription = state.description
            dcaIsChecked = state.isChecked
            dcaSwitchAnalyticsName = state.dcaSwitchAnalyticsName
            adapter.submitList(state.options)
            // The options list shows only when there is at least one option; both null and an
            // empty list hide it.
            binding.recyclerView.setVisibleOrGone(!state.options.isNullOrEmpty())
        }
    }

    /**
     * Row state passed to setup and to the switch listener.
     */
    data class Entity(
        val title: String?,
        val description: String?,
        val isChecked: Boolean,
        val dcaSwitchAnalyticsName: String?,
        val options: List<Option>? = null,
        val fragmentManager: FragmentManager? = null,
    ) : BaseEntity()

    data class Option(var name: String? = null) : BasketItem()
}
