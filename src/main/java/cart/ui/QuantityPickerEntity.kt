package cart.ui

import app.dca.model.BaseEntity

/** The count a quantity picker shows, and what its plus and minus taps report (the new count). */
data class QuantityPickerEntity(
    val count: Int,
    val isEnabled: Boolean = true,
    val onPlusClick: (Int) -> Unit,
    val onMinusClick: (Int) -> Unit,
) : BaseEntity()
