/*
 * A labelled group of ChoiceContent entries whose content list is mutable and nullable.
 */
package app.order.items

import app.dca.model.BaseEntity

data class Choice(
    val id: Long?,
    val text: String?,
    var content: List<ChoiceContent>?
) : BaseEntity()
