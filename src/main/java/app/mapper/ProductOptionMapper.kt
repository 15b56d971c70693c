/*
 * Turns one product option into a selection item for the product detail container, picking the
 * item class by comparing the option's type against FieldType values. A type outside the handled
 * values gives an empty IdentityItem. Every option value becomes one row, built the same way in
 * every branch: quantity and selected state come from qtyOrdered, colours are fixed from ColorRes,
 * and the constructor currency is copied onto each row. Group-level limits and the required flag
 * come from the option itself.
 */
package app.mapper

import com.ralralor.dca.sdk.model.product.dynamic.FieldType
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem
import app.extensions.intOrZero
import app.mapper.Mapper
import app.basket.adapter.OptionGroupView.ItemEntity as OptionItem
import app.resources2.ColorRes
import accordion.DcaAccordionView.ItemEntity

class ProductOptionMapper(private val currency : String) : Mapper<ProductOption?,SelectionItem?> {

    override fun apply(input: ProductOption?): SelectionItem? {
        // A null option returns null, whereas a non-null option of an unhandled type returns an
        // IdentityItem, so the two cases stay distinguishable.
        if (input == null) {
            return null
        }
        // The branches compare input.type with each FieldType's value by equality, in order, and
        // the first match wins.
        return when (input.type) {
            FieldType.MultiSelect.value -> {
                // isRequired is true only when isRequire is exactly true, so a null isRequire
                // gives false.
                SelectionItem.MultiSelectDetailAttributes(
                    id = input.optionId,
                    title = input.title,
                    data = input.productOptionValues?.map {
                        // Both selected and quantity read qtyOrdered through intOrZero. For
                        // example, qtyOrdered 2 gives selected true and quantity 2, and qtyOrdered
                        // 0 gives selected false and quantity 0. When productOptionValues is null,
                        // data is null rather than an empty list.
                        OptionItem(
                            optionSku = it.optionTypeTitleId,
                            id = it.optionTypeId,
                            text = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            selected = it.qtyOrdered.intOrZero() > 0,
                            additionalPrice = it.price,
                            quantity = it.qtyOrdered.intOrZero(),
                            activeColor = ColorRes.selected,
                            passiveColor = ColorRes.unselected,
                        )
                    },
                    requiredItemCount = input.minRequired,
                    maxItemCount = input.maxPermitted,
                    isRequired = input.isRequire == true
                )
            }
            // DropDown builds the same MultiSelectDetailAttributes as MultiSelect and Checkbox; only
            // RadioButton becomes a SelectDetailAttributes.
            FieldType.DropDown.value -> {
                SelectionItem.MultiSelectDetailAttributes(
                    id = input.optionId,
                    title = input.title,
                    data = input.productOptionValues?.map {
                        // These rows are built field for field like the MultiSelect rows, so a
                        // change to row fields has to be repeated in every branch.
                        OptionItem(
                            optionSku = it.optionTypeTitleId,
                            id = it.optionTypeId,
                            text = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            selected = it.qtyOrdered.intOrZero() > 0,
                            additionalPrice = it.price,
                            quantity = it.qtyOrdered.intOrZero(),
                            activeColor = ColorRes.selected,
                            passiveColor = ColorRes.unselected,
                        )
                    },
                    requiredItemCount = input.minRequired,
                    maxItemCount = input.maxPermitted,
                    isRequired = input.isRequire == true
                )
            }
            FieldType.RadioButton.value -> {
                // SelectDetailAttributes takes no group-level minRequired or maxPermitted, unlike the
                // MultiSelectDetailAttributes branches.
                SelectionItem.SelectDetailAttributes(
                    id = input.optionId,
                    title = input.title,
                    data = input.productOptionValues?.map {
                        // These rows use the accordion's ItemEntity instead of OptionGroupView's,
                        // but they are filled with the same fields and the same qtyOrdered rule.
                        ItemEntity(
                            optionSku = it.optionTypeTitleId,
                            id = it.optionTypeId,
                            text = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            selected = it.qtyOrdered.intOrZero() > 0,
                            additionalPrice = it.price,
                            quantity = it.qtyOrdered.intOrZero(),
                            activeColor = ColorRes.selected,
                            passiveColor = ColorRes.unselected,
                        )
                    },
                    isRequired = input.isRequire == true
                )
            }
            FieldType.Checkbox.value -> {
                // All arguments are named, so listing the group limits before data here changes
                // nothing in the result.
                SelectionItem.MultiSelectDetailAttributes(
                    id = input.optionId,
                    title = input.title,
                    requiredItemCount = input.minRequired,
                    maxItemCount = input.maxPermitted,
                    isRequired = input.isRequire == true,
                    data = input.productOptionValues?.map {
                        // Each row keeps its own maxPermitted and minRequired next to the group's
                        // requiredItemCount and maxItemCount.
                        OptionItem(
                            optionSku = it.optionTypeTitleId,
                            id = it.optionTypeId,
                            text = it.title,
                            maxPermitted = it.maxPermitted,
                            minRequired = it.minRequired,
                            currency = currency,
                            selected = it.qtyOrdered.intOrZero() > 0,
                            additionalPrice = it.price,
                            quantity = it.qtyOrdered.intOrZero(),
                            activeColor = ColorRes.selected,
                            passiveColor = ColorRes.unselected,
                        )
                    }
                )
            }
            else -> {
                // Any type value other than the four handled ones lands here and produces an
                // IdentityItem built with its default arguments.
                SelectionItem.IdentityItem()
            }
        }
    }

    companion object
}
