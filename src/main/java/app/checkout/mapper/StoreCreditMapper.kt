/*
 * Copies a store credit's balance and currency unchanged into its entity; input must be non-null.
 */
package app.checkout.mapper

import app.delivery.StoreCreditEntity
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import app.mapper.Mapper

class StoreCreditMapper : Mapper<StoreCredit, StoreCreditEntity> {

    override fun apply(input: StoreCredit) = StoreCreditEntity(input.balance, input.currency)
}
