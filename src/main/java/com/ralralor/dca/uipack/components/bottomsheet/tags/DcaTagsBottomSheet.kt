/*
 * Shows a bottom sheet containing a horizontal tag list taken from a parcelable Entity. show()
 * stores the entity and an analytics name in the fragment arguments. onCreate reads the entity
 * back and calls applyEntity to copy its tags. onViewReady binds those tags to the list and calls
 * applyEntity again. Tapping the title dismisses the sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.tags

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

import app.ui.binding.TagRowBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaTagsBottomSheet : DcaBaseBottomSheetFragment<TagRowBinding, ActionListener>() {
    companion object {
        fun show(
            tag: String = "DcaTagsBottomSheet",
            fragmentManager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            // With no fragment manager, nothing is shown and no error is raised.
            fragmentManager ?: return

            DcaTagsBottomSheet().apply {
                // create bundle args with the variable data
                arguments = Bundle().apply {
                    // A null entity is stored as null, and onCreate then leaves tags unset.
                    putParcelable("item_entity", entity)
                    putString("analytics_name", analyticsName)
                }
            }.show(fragmentManager, tag)
        }
    }

    private var entity: Entity? = null
    private var tags: List<DcaTagList.TagItem>? = null

    override fun onViewReady() {
        super.onViewReady()
        binding.run {
            // close the sheet when the title is clicked
            titleText.setOnClickListener {
                dismiss()
            }

            // tags was already filled in onCreate, so the list is bound before the second
            // applyEntity call below.
            tagList.bind(tags)

            // Overrides of applyEntity run twice: once in onCreate, before views exist, and once
            // here. An override must not touch binding during the first call.
            applyEntity(entity)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): TagRowBinding {
        return TagRowBinding.inflate(inflater, container, attachToRoot)
    }

    open fun applyEntity(entity: Entity?) {
        // A null entity keeps the current tags, so the list may be bound with null.
        entity ?: return

        this.tags = entity.tagList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // API 33 and later use the typed getParcelable overload. Older versions use the
            // untyped one.
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("item_entity", Entity::class.java)
            } else {
                getParcelable("item_entity")
            }
        }

        applyEntity(entity)
    }

    /**
     * Parcelize generates the Parcelable code that lets the entity travel in the fragment
     * arguments.
     */
    @Parcelize
    data class Entity(
        val tagList: List<DcaTagList.TagItem>?,
        val badge: DcaProductDetailContainer.Badge? = null
    ) : BaseEntity(), Parcelable
}
