/*
 * Shows a promotional bottom sheet with a heading, a description, a banner card with an image, and
 * one action button. show packs the Entity under "item_entity" into the fragment arguments.
 * onCreate unpacks it, and bindEntity copies its eight fields into private fields that onViewReady
 * writes into the views. Tapping the button dismisses the sheet and passes the entity's promo
 * code, which may be null, to the listener as the selected item.
 */
package com.ralralor.dca.uipack.components.bottomsheet.promotion

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.ButtonCardBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaPromotionBottomSheet : DcaBaseBottomSheetFragment<ButtonCardBinding, ItemSelectionListener<String?>>() {

    /**
     * These mirror the Entity fields and are set only by bindEntity. promoCode is never displayed,
     * but it is the value the action button reports.
     */
    private var title: String? = null
    private var description: String? = null
    private var bannerTitle: String? = null
    private var bannerSubtitle: String? = null
    private var bannerImage: String? = null
    private var actionTitle: String? = null
    private var actionUrl: String? = null
    private var promoCode: String? = null

    private var entity: Entity? = null


    companion object {

        /**
         * Does nothing when manager is null. The analytics name is stored in the same arguments
         * bundle as the entity.
         */
        fun show(
            tag: String = "DcaPromotionBottomSheet",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            manager?.let {
                DcaPromotionBottomSheet().apply {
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
            // The qualified this is needed because ButtonCardBinding has its own title view, which
            // shadows the fragment's title field inside run. As a result, the sheet's title goes
            // to footer while the binding's title view shows the banner subtitle.
            footer.text = this@DcaPromotionBottomSheet.title
            caption.text = description
            subtitle.text = bannerTitle
            title.text = bannerSubtitle
            image.loadImage(bannerImage)
            // Without an actionTitle, the button keeps its layout text.
            actionTitle?.let { button.text = it }
            button.setOnClickListener {
                onActionClicked(it)
            }

        }
        bindEntity(entity)


    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ButtonCardBinding {
        return ButtonCardBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Dismisses first, then reports promoCode with the fragment tag. A null listener means the
     * click only closes the sheet.
     */
    private fun onActionClicked(view: View) {
        dismiss()
        listener?.onItemSelected(tag = tag, item = promoCode)
    }

    /**
     * A null entity leaves all eight fields as they were. A non-null entity overwrites each field,
     * including with null values.
     */
    open fun bindEntity(entity: Entity?) {
        if (entity != null) {
            title = entity.title
            description = entity.description
            bannerTitle = entity.bannerTitle
            bannerSubtitle = entity.bannerSubtitle
            bannerImage = entity.bannerImage
            actionTitle = entity.actionTitle
            actionUrl = entity.actionUrl
            promoCode = entity.promoCode
        }

    }

    @Parcelize
    data class Entity(
        val title: String?,
        val description: String?,
        val bannerTitle: String?,
        val bannerSubtitle: String?,
        val bannerImage: String?,
        val actionTitle: String?,
        val actionUrl: String?,
        val promoCode: String?,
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
