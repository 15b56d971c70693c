/*
 * An option's text with a nullable availability flag; the adapter displays null as unavailable.
 */
package app.order.items

import app.dca.model.BaseEntity

data class ChoiceContent(
    val isAvailable: Boolean?,
    val text: String?
) : BaseEntity()
