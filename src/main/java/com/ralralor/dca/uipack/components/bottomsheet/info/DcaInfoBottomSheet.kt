/*
 * Shows a bottom sheet with a title, an image, a description and one positive button, where a
 * chosen substring of the description acts as a link. onCreate reads an Entity from the arguments,
 * and applyEntity copies its fields into the sheet's properties. onViewReady writes those
 * properties into the views, applies the entity again and marks the link range. The button reports
 * Action.POSITIVE to the listener and closes the sheet, while the link reports Action.NEUTRAL and
 * leaves the sheet open.
 */
package com.ralralor.dca.uipack.components.bottomsheet.info

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.dca.model.BaseEntity
import app.ui.binding.ButtonPanelBinding2 as ButtonPanelBinding
import app.ui.ext.findSubstringRange
import app.ui.ext.getDrawableCompat
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment.Action
import kotlinx.parcelize.Parcelize

/**
 * A pre-styled `BottomSheet` that provides a title, a description, an image,
 * a positive button and a clickable part of the description.
 *
 * @see Action
 *
 * Arguments:
 *  - item_entity: The info entity
 */
open class DcaInfoBottomSheet : DcaBaseBottomSheetFragment<ButtonPanelBinding, ActionListener>() {

    companion object

    private var title: CharSequence? = null
    private var description: CharSequence? = null
    private var positiveText: CharSequence? = null

    @DrawableRes
    private var image: Int? = null

    private var clickableText: String? = null

    override fun onViewReady() {
        super.onViewReady()
        binding.text.text = title
        binding.linkText.text = description
        binding.button.text = positiveText
        // context is null-checked because the fragment may be detached; with no context, the image
        // view receives null.
        binding.image.setImageDrawable(context?.getDrawableCompat(image))

        binding.button.setOnClickListener { onButtonClicked(it) }

        // Applying the entity again only refreshes the properties. The views above were already
        // filled from the values copied in onCreate.
        applyEntity(entity)
        applyClickableText()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ButtonPanelBinding = ButtonPanelBinding.inflate(inflater, container, attachToRoot)

    private fun onButtonClicked(button: View?) {
        this.listener?.onActionSelected(tag, Action.POSITIVE)
        dismiss()
    }

    private fun applyClickableText() {
        // The first value of the range becomes the span start and the second becomes the end.
        // description.toString() turns a null description into the text "null", which is the text
        // that gets searched.
        val startIdx = description.toString().findSubstringRange(clickableText).first

        val endIdx = description.toString().findSubstringRange(clickableText).second

        binding.linkText.setLinkSpan(startIdx, endIdx, 10003)

        // Unlike the button, the link reports NEUTRAL and does not dismiss the sheet.
        binding.linkText.linkTextClickListener = { listener?.onActionSelected(tag, Action.NEUTRAL) }
    }

    /**
     * A null entity changes nothing, so earlier values remain. A non-null entity overwrites all
     * five fields, including with nulls.
     */
    open fun applyEntity(entity: Entity?) {
        entity?.let {
            title = it.title
            description = it.description
            positiveText = it.positiveText
            image = it.image
            clickableText = it.clickableText
        }
    }

    /**
     * Kept from the arguments so that onViewReady can apply it again.
     */
    private var entity: Entity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // API 33 and later use the class-typed getter; older versions use the deprecated
            // untyped one with the same key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                entity = getParcelable("item_entity", Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                entity = getParcelable("item_entity")
            }
        }
        applyEntity(entity)
    }

    @Parcelize
    data class Entity(
        val title: String?
        , val description: String?
        , val positiveText: String?
        , val image: Int?
        , val clickableText: String?
    ) : BaseEntity(), Parcelable
}
