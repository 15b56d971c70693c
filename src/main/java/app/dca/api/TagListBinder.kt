package app.dca.api

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

/** Hands a list to a tag row or to a view that takes its items through [EntitySetup.setup]; other views are left alone. */
object TagListBinder {
    @Suppress("UNCHECKED_CAST")
    fun <I : BaseEntity> bind(dataView: Any?, items: List<I?>?) {
        (dataView as? EntitySetup<I, BaseEntity>)?.setup(items?.filterNotNull())
        (dataView as? DcaTagList)?.bind(items?.filterIsInstance<DcaTagList.BaseTag>())
    }
}
