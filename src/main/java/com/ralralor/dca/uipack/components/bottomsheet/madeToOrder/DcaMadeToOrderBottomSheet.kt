package com.ralralor.dca.uipack.components.bottomsheet.madeToOrder

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.ui.binding.ProductDetailBinding3 as ProductDetailBinding
import app.ui.ext.ContextUtils
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

/**
 * A bottom sheet fragment that displays made to order details: two content
 * rows, each with an icon, a text and a result, and two descriptions.
 *
 * This dialog is styled as a bottom sheet and can be shown modally
 * using the [show] method. It inflates its content using ProductDetailBinding
 * and takes its data from the [Entity] class.
 *
 * Example usage:
 * ```
 * DcaMadeToOrderBottomSheet.show(
 *     manager = supportFragmentManager,
 *     entity = Entity(...)
 * )
 * ```
 */
open class DcaMadeToOrderBottomSheet :
    DcaBaseBottomSheetFragment<ProductDetailBinding, ActionListener>() {

    /**
     * Filled from the entity in onCreate and read by onViewReady.
     */
    private var firstContentIcon: Int? = null
    private var firstContent: CharSequence? = null
    private var firstContentResult: CharSequence? = null

    private var secondContentIcon: Int? = null
    private var secondContent: CharSequence? = null
    private var secondContentResult: CharSequence? = null

    private var firstDescription: CharSequence? = null
    private var secondDescription: CharSequence? = null

    private var entity: Entity? = null

    companion object {
        /**
         * Does nothing when manager is null. The entity travels in the arguments Bundle, so a
         * recreated sheet can read it again in onCreate.
         */
        fun show(
            tag: String = "DcaMadeToOrderBottomSheet",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null // for analytics 
        ) {
            if (manager == null) return
            DcaMadeToOrderBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("item_entity", entity)
                    putString("analytics_name", analyticsName)
                }
            }.show(manager, tag)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = ProductDetailBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        super.onViewReady()
        binding.apply {
            imageView.setImageDrawable(context?.let { ContextUtils.getDrawableOrNull(it, firstContentIcon) })
            logoImage.setImageDrawable(context?.let { ContextUtils.getDrawableOrNull(it, secondContentIcon) })
            priceText.text = firstContent
            ratingText.text = secondContent
            oldPriceText.text = firstContentResult
            brandText.text = secondContentResult
            discountText.text = firstDescription
            stockText.text = secondDescription
            // Tapping nameText closes the sheet.
            nameText.setOnClickListener { dismiss() }
            populateFields(entity)
        }
    }

    /** Copies the values of [entity] into the fields shown by [onViewReady]. */
    open fun populateFields(entity: Entity?) {
        entity?.let {
            firstContentIcon = it.firstContentIcon
            firstContent = it.firstContent
            firstContentResult = it.firstContentResult
            secondContentIcon = it.secondContentIcon
            secondContent = it.secondContent
            secondContentResult = it.secondContentResult
            firstDescription = it.firstDescription
            secondDescription = it.secondDescription
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload exists from API 33 only, and older versions need
            // the untyped call. Either one returns null when the key is absent.
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "item_entity",
                    Entity::class.java
                )
            } else {
                it.getParcelable("item_entity")
            }
        }
        // Runs in onCreate, so the fields are filled before onViewReady binds them.
        populateFields(entity)
    }

    /**
     * Data model that holds the content of the sheet.
     *
     * @property firstContentIcon Drawable resource ID for the first content icon.
     * @property firstContent First content text.
     * @property firstContentResult First content result.
     * @property secondContentIcon Drawable resource ID for the second content icon.
     * @property secondContent Second content text.
     * @property secondContentResult Second content result.
     * @property firstDescription First description.
     * @property secondDescription Second description.
     */
    @Parcelize
    data class Entity(
        val firstContentIcon: Int,
        val firstContent: String,
        val firstContentResult: String,
        val secondContentIcon: Int,
        val secondContent: String,
        val secondContentResult: String,
        val firstDescription: String,
        val secondDescription: String
    ) : BaseEntity(), Parcelable
}
