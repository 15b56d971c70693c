package extraprofile

import app.dca.model.BaseEntity

/**
 * Only id has a default, so value, optionType and optionTitle must always be passed.
 */
data class ExtraProfileOptionEntity(
    val id: Double? = null,
    val value: String?,
    val optionType: String?,
    val optionTitle: String?,
) : BaseEntity() {
    /** An option the screen itself offers (the genders): its key, the text shown and its type. */
    constructor(key: String?, mainText: String?, dataSource: String?) : this(value = key, optionType = dataSource, optionTitle = mainText)
}
