/*
 * Wraps a raw brand item list in a Brands container and hands it to the injected brand mapper, so
 * a null list arrives there as Brands holding null.
 */
package app.checkout.mapper

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.checkout.Brands
import app.delivery.BrandEntity
import app.mapper.Mapper

open class BrandItemsMapper(private val brandMapper: Mapper<Brands?, BrandEntity>) :
    Mapper<List<BrandItem>?, BrandEntity> {

    companion object {}

    override fun apply(input: List<BrandItem>?): BrandEntity {
        return brandMapper.apply(Brands(input?.toMutableList()))
    }

}
