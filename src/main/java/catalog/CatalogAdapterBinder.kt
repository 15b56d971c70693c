package catalog

import com.ralralor.dca.uipack.components.container.DcaCatalogContainer

/** Binds catalog pages into a catalog container: one product list per page. */
object CatalogAdapterBinder {
    fun bindAdapterAndData(container: DcaCatalogContainer, pages: List<DcaCatalogContainer.ItemEntity>?) =
        container.setup(pages, null)
}
