/*
 * Shows a notice bottom sheet with a title and a description, whose only action is to close. show
 * builds the fragment, packs the Entity under "item_entity" and an optional analytics name into
 * its arguments, and shows it on the given manager. onCreate unpacks the Entity, and bindEntity
 * copies its two texts into fields that onViewReady writes into the views. Tapping the first text
 * view closes the sheet, and bindEntity is open so subclasses can override it.
 */
package com.ralralor.dca.uipack.components.bottomsheet.notice

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.ThreeTextBinding
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaNoticeBottomSheet : DcaBaseBottomSheetFragment<ThreeTextBinding, ActionListener>() {

    private var entity: Entity? = null
    private var title: String? = null
    private var description: String? = null

    companion object {

        /**
         * Does nothing when manager is null. A null entity still shows the sheet, with empty
         * texts.
         */
        fun show(
            tag: String = "DcaNoticeBottomSheet",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            manager?.let {
                DcaNoticeBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("item_entity", entity)
                        putString("analytics_name", analyticsName)
                    }
                    show(it, tag)
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.run {
            // thirdText holds the title and secondText holds the description, while firstText acts
            // as the close control.
            thirdText.text = title

            secondText.run {
                text = description
            }
            firstText.setOnClickListener {
                onCloseClicked(it)
            }
        }
        bindEntity(entity)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ThreeTextBinding {
        return ThreeTextBinding.inflate(inflater, container, attachToRoot)
    }

    private fun onCloseClicked(openAppClick: View) {
        dismiss()
    }

    /**
     * Called from onCreate with the unpacked entity. A null entity leaves the earlier title and
     * description in place.
     */
    open fun bindEntity(entity: Entity?) {
        if (entity != null) {
            title = entity.title
            description = entity.description
        }

    }

    @Parcelize
    data class Entity(
        val title: String?,
        val description: String?,
    ) : BaseEntity(), Parcelable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the class-typed getParcelable, and older versions use the untyped call.
        // Missing arguments or a missing key leave entity null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.let { entity = it.getParcelable("item_entity", Entity::class.java) }
        } else {
            arguments?.let { bundle -> entity = bundle.getParcelable("item_entity") }
        }
        bindEntity(entity)
    }

}
