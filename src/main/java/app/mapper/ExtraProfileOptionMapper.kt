/*
 * Converts an extra profile option into its entity, preferring the nationality fields when they
 * are present.
 */
package app.mapper

import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import app.mapper.Mapper
import extraprofile.ExtraProfileOptionEntity

class ExtraProfileOptionMapper : Mapper<ExtraProfileOption?, ExtraProfileOptionEntity?> {
    /**
     * A non-null nationalityValue switches id and value to the nationality fields; otherwise the
     * generic id and value are used. A null input gives an entity whose fields are all null, never
     * a null result.
     */
    override fun apply(input: ExtraProfileOption?): ExtraProfileOptionEntity =
        if (input?.nationalityValue != null) {
            ExtraProfileOptionEntity(
                id = input.nationalityId,
                value = input.nationalityValue,
                optionType = input.optionType,
                optionTitle = input.optionTitle,
            )
        } else {
            ExtraProfileOptionEntity(
                id = input?.id,
                value = input?.value,
                optionType = input?.optionType,
                optionTitle = input?.optionTitle,
            )
        }

    companion object
}
