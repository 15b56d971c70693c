/*
 * Shows a confirmation sheet with an icon, title, description and two buttons, and reports the
 * chosen button to the parent fragment as POSITIVE or NEGATIVE together with the sheet's tag.
 * show() puts an Entity into the arguments, onCreate reads it back, and bindEntity copies it into
 * the private fields. onViewReady then reads the button style from the theme, writes those fields
 * into the binding and wires the buttons. bindEntity only stores values, so the views pick them up
 * only when onViewReady runs.
 */
package com.ralralor.dca.uipack.components.bottomsheet.approve

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ButtonPanelBinding
import app.ui.ext.getDrawableOrNull
import app.ui.ext.getPrimaryColor
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.button.DcaButton

open class DcaApproveBottomSheet : DcaBaseBottomSheetFragment<ButtonPanelBinding, ActionListener>() {

    private var entity: Entity? = null
    private var title: CharSequence? = null
    private var description: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var image: Int? = null
    /**
     * Never changed in this class.
     */
    private var cancelable: Boolean = true
    /**
     * Replaced by applyThemeStyle; kept only when the theme can't be read.
     */
    private var buttonType: DcaButton.ButtonType = DcaButton.ButtonType.STROKED
    private var disableIconTint: Boolean = false
    /**
     * Always white here; used as the positive button's text color.
     */
    private var textColor: Int = Color.WHITE

    /**
     * Dismisses first, then reports POSITIVE; because dismiss() doesn't trigger onCancel, the
     * listener receives only this action.
     */
    private fun onPositiveClick(v: View) {
        dismiss()
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.POSITIVE)
    }

    /**
     * Reports NEGATIVE before dismissing, so the listener runs before dismiss() is called.
     */
    private fun onNegativeClick(v: View) {
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.NEGATIVE)
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ButtonPanelBinding =
        ButtonPanelBinding.inflate(inflater, container, attachToRoot)

    /**
     * Reads the button type from the theme's approveBottomSheetStyle; any exception leaves
     * buttonType as it was.
     */
    @SuppressLint("ResourceType")
    private fun applyThemeStyle() {
        val typedArray = context?.theme?.obtainStyledAttributes(
            null,
            StyleableIds.approveBottomSheet,
            AttrIds.approveBottomSheetStyle,
            0
        )
        try {
            if (typedArray != null) {
                // A missing attribute reads as 0 and gives PRIMARY; only a non-zero value, such as
                // 1, gives STROKED.
                buttonType = when (typedArray.getInt(StyleableIds.approveBottomSheetButtonType, 0)) {
                    0 -> DcaButton.ButtonType.PRIMARY
                    else -> DcaButton.ButtonType.STROKED
                }
            }
        } catch (e: Exception) {
            // Keep the current button type when the attribute can't be read
        } finally {
            // Done in finally so the TypedArray is recycled even when reading it throws.
            typedArray?.recycle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // API 33 added the typed getParcelable; older versions need the deprecated untyped
            // call.
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_ENTITY, Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(ARG_ENTITY)
            }
        }
        // A null entity, whether missing or passed as null, leaves every field at its default.
        bindEntity(entity)
        // Runs after bindEntity, so an entity's false cancelability is reset to true here until
        // onViewReady binds the entity again.
        isCancelable = cancelable
    }

    override fun onViewReady() {
        super.onViewReady()
        applyThemeStyle()
        binding.apply {
            if (!disableIconTint) {
                this@DcaApproveBottomSheet.context?.let { icon.setTintColor(it.getPrimaryColor()) }
            }
            // The entity title goes to the binding's subtitle view, and the description goes to
            // its title view.
            subtitle.text = this@DcaApproveBottomSheet.title
            title.text = description
            secondaryButton.apply {
                // Inside this apply, context resolves to the button's own context, not the
                // fragment's.
                context?.let { setBackgroundColor(it.getPrimaryColor()) }
                dcaTextColorPrimary = textColor
                // secondaryButton carries the positive action and primaryButton carries the
                // negative one.
                text = positiveText
            }
            primaryButton.apply {
                dcaType = buttonType
                text = negativeText
            }
            icon.setImageDrawable(this@DcaApproveBottomSheet.context?.getDrawableOrNull(image))
            secondaryButton.setOnClickListener(::onPositiveClick)
            primaryButton.setOnClickListener(::onNegativeClick)
            // Binding again now that the dialog exists reapplies the entity's cancelability over
            // the value set in onCreate.
            bindEntity(entity)
        }
    }

    /**
     * Call after updating the entity of this fragment
     *     thus should also be called on the class
     *     implementing [onViewReady] if the use of
     *     entity is set.
     */
    open fun bindEntity(entity: Entity?) {
        // Returns at once on a null entity and leaves all fields unchanged; title is non-null in
        // Entity, so this is the only early exit.
        title = entity?.title ?: return
        disableIconTint = entity.disableIconTint
        description = entity.description
        positiveText = entity.positiveText
        negativeText = entity.negativeText
        image = entity.image
        // A null value keeps the current cancelable setting.
        entity.isBottomSheetCancelable?.let { isCancelable = it }
    }

    /**
     * Parcelled into the arguments by show(). The second constructor converts body with toString,
     * so text spans are dropped and a null body gives a null description; tint and cancelability
     * take their defaults.
     */
    @Parcelize
    data class Entity(
        val title: String,
        val description: String? = "",
        val positiveText: String?,
        val negativeText: String?,
        val image: Int? = null,
        val disableIconTint: Boolean = false,
        val isBottomSheetCancelable: Boolean? = true,
    ) : BaseEntity(), Parcelable {
        // The checkout summary's form: body and button texts under its names; it has no check box
        // or close icon of its own.
        constructor(
            title: String,
            body: CharSequence?,
            positive: String?,
            negative: String?,
            image: Int? = null,
            addCheckBox: Boolean = false,
            showCloseIcon: Boolean? = true
        ) : this(title, body?.toString(), positive, negative, image)
    }

    companion object {

        private const val ARG_ENTITY = "item_entity"

        /**
         * @param manager: just put childFragmentManager
         *      in the fragment where you will call this fun
         * @param entity: the content of the bottom sheet
         * @param analyticsName: optional
         */
        fun show(
            tag: String = "DcaApproveBottomSheet",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            // A null manager shows nothing. Passing childFragmentManager makes the caller the
            // parent fragment, which is where onAttach looks for the ActionListener. The tag is
            // what the listener callbacks receive, and a null analyticsName falls back to the
            // class name in the base onCreate.
            manager?.apply {
                // Always creates this class, so a subclass is not shown through this method.
                DcaApproveBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_ENTITY, entity)
                        putString(DcaBaseBottomSheetFragment.ARG_ANALYTICS_NAME, analyticsName)
                    }
                }.show(manager, tag)
            }
        }

    }

}
