/*
 * Shows a delete-account confirmation as a bottom sheet. show() packs a DeleteAccountItem into the
 * fragment arguments. onCreate reads it back, and bindItem copies its fields into the sheet's
 * nullable properties. onViewReady then writes those properties into the inflated ButtonBarBinding
 * views. The two buttons report POSITIVE or NEGATIVE to the base class's listener under the
 * fragment tag and close the sheet, while onStart sizes the sheet so it opens fully shown.
 */
package com.ralralor.dca.uipack.components.bottomsheet.deleteAccount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.ui.binding.ButtonBarBinding
import app.ui.ext.iconTintColor
import app.ui.ext.resolveColor
import app.ui.ext.resolveDrawable
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.res.ColorIds
import app.res.ResourceIds

class DcaDeleteAccountBottomSheet: DcaBaseBottomSheetFragment<ButtonBarBinding, ActionListener>() {

    /**
     * Parcelable so the whole entry can travel in the fragment arguments Bundle. image is a
     * drawable resource id, and disableIconTint keeps the theme tint off it; they default to no
     * image and tinted.
     */
    @Parcelize
    data class DeleteAccountItem(
        val title: String,
        val description: String,
        val positiveText: String?,
        val negativeText: String?,
        val image: Int? = null,
        val disableIconTint: Boolean = false,
        val firstContent: String?,
        val lastContent: String?
    ) : BaseEntity(), Parcelable {

        // Entities print under the shared name "Entity".
        override fun toString(): String {
            return "Entity(title=$title, description=$description, positiveText=$positiveText, " +
                "negativeText=$negativeText, image=$image, disableIconTint=$disableIconTint, " +
                "firstContent=$firstContent, lastContent=$lastContent)"
        }
    }

    /**
     * Bundle key for the entity. It must equal the literal "item_entity" used by show(), or
     * onCreate finds nothing and every view gets null text.
     */
    private val item = "item_entity"

    /**
     * Display values copied from the entity by bindItem. They stay null, and disableIconTint stays
     * false, when no entity was passed.
     */
    private var title : CharSequence? = null
    private var disableIconTint = false
    private var description : CharSequence? =  null
    private var firstContent : CharSequence? = null
    private var lastContent : CharSequence? = null
    private var positiveText : CharSequence? = null
    private var negativeText : CharSequence? = null
    private var entity: DeleteAccountItem? = null
    private var image : Int? = null

    override fun onViewReady() {
        super.onViewReady()
        val binding = binding
        // The icon takes the theme icon tint unless the entity asked to keep its own colors. With
        // no context, the tint is skipped.
        if (!disableIconTint) {
            context?.let {
                binding.image.setTintColor(it.iconTintColor())
            }
        }
        // Texts go by these assignments, not by matching names: title into timestamp, description
        // into status, firstContent into title and lastContent into description.
        binding.timestamp.text = title
        binding.status.text = description
        binding.title.text = firstContent
        binding.description.text = lastContent
        binding.secondaryButton.secondaryBtnStyle()
        // The positive text labels the secondary button and the negative text the primary one. The
        // click handlers below follow the same pairing.
        binding.secondaryButton.text = positiveText
        binding.primaryButton.text = negativeText
        binding.image.setImageDrawable(context?.resolveDrawable(image))
        binding.secondaryButton.setOnClickListener { onPositiveClick(it) }
        binding.primaryButton.setOnClickListener { onNegativeClick(it) }

        bindItem(entity)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ButtonBarBinding {
        return ButtonBarBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Copies the entity into the display properties, and a null entity is ignored, keeping earlier
     * values. The binding is not touched, so only views filled after this call show the new
     * values.
     */
    fun bindItem(item: DeleteAccountItem?) {
        if (item == null) return
        title = item.getTitle()
        disableIconTint = item.getTintIcon()
        description = item.getItemDescription()
        positiveText = item.getItemPositiveText()
        negativeText = item.getItemNegativeText()
        image = item.getItemIcon()
        firstContent = item.getItemFirstContent()
        lastContent = item.getItemLastContent()
    }

    private fun DeleteAccountItem.getItemFirstContent(): String? {
        return firstContent
    }

    private fun DeleteAccountItem.getItemLastContent(): String? {
        return lastContent
    }

    private fun DeleteAccountItem.getItemIcon(): Int? {
        return image
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 added the class-typed getParcelable, and older releases use the untyped
            // overload. Missing arguments or a missing key leave entity null.
            entity = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(item, DeleteAccountItem::class.java)
            } else {
                it.getParcelable<DeleteAccountItem>(item)
            }
        }
        // Filling the properties here, before the view exists, is what lets onViewReady show them.
        bindItem(entity)
    }

    override fun onStart() {
        super.onStart()

        // Without a dialog there is no bottom sheet container to size, so nothing is changed.
        val dialog = dialog ?: return
        val bottomSheet = dialog.findViewById<View>(ResourceIds.bottomSheet)
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        BottomSheetBehavior.from(bottomSheet).apply {
            // A peek height equal to the screen height makes the collapsed state show the whole
            // sheet. For example, a 2400 px tall screen gives peekHeight 2400, more than a
            // wrap-content sheet needs.
            peekHeight = resources.displayMetrics.heightPixels
        }
        view?.requestLayout()
    }

    private fun DeleteAccountItem.getTitle(): CharSequence {
        return title
    }

    private fun DeleteAccountItem.getTintIcon(): Boolean {
        return disableIconTint
    }

    private fun DeleteAccountItem.getItemDescription(): CharSequence {
        return description
    }

    private fun DeleteAccountItem.getItemPositiveText(): CharSequence? {
        return positiveText
    }

    private fun DeleteAccountItem.getItemNegativeText(): CharSequence? {
        return negativeText
    }

    /**
     * Closes the sheet first and then reports POSITIVE, whereas the negative handler reports
     * before closing.
     */
    private fun onPositiveClick(view: View) {
        dismiss()
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.POSITIVE)
    }

    private fun onNegativeClick(view: View) {
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.NEGATIVE)
        dismiss()
    }

    /**
     * Paints the button with the positive background color. It needs a context, so nothing changes
     * while detached.
     */
    private fun View.secondaryBtnStyle() {
        context?.let {
            setBackgroundColor(it.resolveColor(ColorIds.positiveButtonBackground))
        }
    }

    companion object {

        /**
         * Builds a new sheet with the entity and an optional analytics name in its arguments and
         * shows it under the tag, which the listener receives with each action. A null
         * FragmentManager shows nothing.
         */
        fun show(
            tag: String = "DcaDeleteAccountBottomSheet",
            fragmentManager: FragmentManager?,
            entity: DeleteAccountItem?,
            analyticsName: String? = null
        ) {
            val fragment = DcaDeleteAccountBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("item_entity", entity)
                    putString("analytics_name", analyticsName)
                }
            }
            fragmentManager?.let { fragment.show(it, tag) }
        }
    }
}
