package app.dca.model

/**
 * quantity defaults to 0 but is nullable, so readers must still handle null.
 */
abstract class BasketItem(
    open val id: String? = null,
    open var selected: Boolean = false,
    open var quantity: Int? = 0
) : BaseEntity() {
    // Callers read and write the flag as isSelected; it is the same value as selected.
    var isSelected: Boolean
        @JvmName("isSelectedItem") get() = selected
        @JvmName("setSelectedItem") set(value) { selected = value }
}
