/*
 * Converts checkout Brands into brand-grid entries, one per brand: id as a string, name as title,
 * logo as image; a null input or null brandList yields null.
 */
package app.mapper

import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList.ItemEntity as BrandItemEntity
import app.mapper.Mapper

class BrandMapper : Mapper<Brands?, List<BrandItemEntity>?> {

    override fun apply(input: Brands?): List<BrandItemEntity>? {
        return input?.brandList?.map { brand ->
            BrandItemEntity(
                id = brand.id.toString(),
                title = brand.name,
                image = brand.logo
            )
        }
    }

    companion object
}
