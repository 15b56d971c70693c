package app.mapper

import com.ralralor.dca.sdk.model.product.dynamic.FieldType
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem
import app.extensions.intOrZero
import app.mapper.Mapper
import multiselect.MultiSelectOptions.OptionItem
import app.resources2.ColorRes
import singleselect.SingleSelectOptions.ItemEntity

/**
 * Maps one ProductOption to a SelectionItem; the currency given here is copied into every option
 * value.
 */
class ProductOptionMapper(private val currency : String) : Mapper<ProductOption,SelectionItem> {

    /**
     * A null option maps to null rather than to an IdentityItem.
     */
    override fun apply(input: ProductOption?): SelectionItem? {
        if (input == null) {
            return null
        }
        // input.type is matched against each FieldType's value, so a type with no branch falls
        // through to IdentityItem.
        return when (input.type) {
            FieldType.MultiSelect.value -> {
                SelectionItem.MultiSelectItem(
                    key = input.optionId,
                    title = input.title,
                    selectedItem = input.productOptionValues?.map {
                        OptionItem(
                            selectionId = it.optionTypeTitleId,
                            key = it.optionTypeId,
                            title = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            isDefault = it.qtyOrdered.intOrZero() > 0,
                            price = it.price,
                            qtyOrdered = it.qtyOrdered.intOrZero(),
                            selectedColor = ColorRes.selected,
                            unSelectedColor = ColorRes.unselected,
                        )
                    },
                    minRequired = input.minRequired,
                    maxPermitted = input.maxPermitted,
                    isRequired = input.isRequire == true
                )
            }
            // DropDown builds the same MultiSelectItem as MultiSelect and Checkbox; only
            // RadioButton becomes a SelectItem.
            FieldType.DropDown.value -> {
                SelectionItem.MultiSelectItem(
                    key = input.optionId,
                    title = input.title,
                    selectedItem = input.productOptionValues?.map {
                        OptionItem(
                            selectionId = it.optionTypeTitleId,
                            key = it.optionTypeId,
                            title = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            isDefault = it.qtyOrdered.intOrZero() > 0,
                            price = it.price,
                            qtyOrdered = it.qtyOrdered.intOrZero(),
                            selectedColor = ColorRes.selected,
                            unSelectedColor = ColorRes.unselected,
                        )
                    },
                    minRequired = input.minRequired,
                    maxPermitted = input.maxPermitted,
                    isRequired = input.isRequire == true
                )
            }
            FieldType.RadioButton.value -> {
                // SelectItem takes no group-level minRequired or maxPermitted, unlike the
                // MultiSelectItem branches.
                SelectionItem.SelectItem(
                    key = input.optionId,
                    title = input.title,
                    selectedItem = input.productOptionValues?.map {
                        ItemEntity(
                            selectionId = it.optionTypeTitleId,
                            key = it.optionTypeId,
                            title = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            isDefault = it.qtyOrdered.intOrZero() > 0,
                            price = it.price,
                            qtyOrdered = it.qtyOrdered.intOrZero(),
                            selectedColor = ColorRes.selected,
                            unSelectedColor = ColorRes.unselected,
                        )
                    },
                    isRequired = input.isRequire == true
                )
            }
            FieldType.Checkbox.value -> {
                SelectionItem.MultiSelectItem(
                    key = input.optionId,
                    title = input.title,
                    minRequired = input.minRequired,
                    maxPermitted = input.maxPermitted,
                    isRequired = input.isRequire == true,
                    selectedItem = input.productOptionValues?.map {
                        OptionItem(
                            selectionId = it.optionTypeTitleId,
                            key = it.optionTypeId,
                            title = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            isDefault = it.qtyOrdered.intOrZero() > 0,
                            price = it.price,
                            qtyOrdered = it.qtyOrdered.intOrZero(),
                            selectedColor = ColorRes.selected,
                            unSelectedColor = ColorRes.unselected,
                        )
                    }
                )
            }
            else -> {
                // Unknown or null types still yield an item, so callers always get a non-null
                // result for a non-null option.
                SelectionItem.IdentityItem()
            }
        }
    }

    companion object
}
