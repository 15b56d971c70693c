/*
 * Shows a bottom sheet with a title, a body text and a close action, where one substring of the
 * body acts as a link. The companion show packs a TextEntity into the fragment arguments. onCreate
 * reads it back and copies its three strings into fields through setEntity. onViewReady writes
 * those fields into the views and installs the link span. A link click reports a POSITIVE action
 * with the sheet's tag to the listener, while the close action dismisses the sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.info

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.ui.binding.ActionLinkTextBinding
import app.ui.ext.findSubstringRange
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaTextBottomSheet : DcaBaseBottomSheetFragment<ActionLinkTextBinding, ActionListener>() {

    companion object {

        fun show(
            tag: String = "DcaTextBottomSheet",
            manager: FragmentManager?,
            itemEntity: TextEntity?,
            analyticsName: String? = null
        ) {
            // Without a manager the call returns silently and no sheet is created.
            manager ?: return
            val sheet = DcaTextBottomSheet()
            val bundle = Bundle()
            bundle.putParcelable("item_entity", itemEntity)
            bundle.putString("analytics_name", analyticsName)
            sheet.arguments = bundle
            sheet.show(manager, tag)
        }

    }

    private var text: String? = null
    private var title: String? = null
    private var clickableText: String? = null
    private var itemEntity: TextEntity? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ActionLinkTextBinding {
        return ActionLinkTextBinding.inflate(inflater, container, attachToRoot)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // API 33 added the typed getParcelable, and older versions need the deprecated untyped
            // call.
            itemEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("item_entity", TextEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<TextEntity>("item_entity")
            }
        }
        setEntity(itemEntity)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.apply {
            // Inside apply, the binding's text view shadows the fragment's text field, so the
            // field is reached through the qualified this.
            linkText.text = this@DcaTextBottomSheet.text
            actionText.setOnClickListener(::onCloseClicked)
            text.text = title
        }
        setEntity(this.itemEntity)
        setupLinkClick()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun setupLinkClick() {
        // The body is searched for clickableText, and the span between start and end becomes the
        // clickable link.
        val start = text.toString().findSubstringRange(clickableText).first
        val end = text.toString().findSubstringRange(clickableText).second
        binding.linkText.setLinkSpan(start, end, 10003)
        // The link only notifies the listener and leaves the sheet open, unlike the close action.
        binding.linkText.linkTextClickListener = {
            listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.POSITIVE)
        }
    }

    /**
     * A null item leaves the current text, title and clickableText unchanged.
     */
    open fun setEntity(item: TextEntity?) {
        item?.let {
            text = item.description
            title = item.title
            clickableText = item.clickableText
        }
    }

    @Parcelize
    class TextEntity(
        val title: String?,
        val description: String?,
        val clickableText: String?
    ) : BaseEntity(), Parcelable

}
