/*
 * Bundles the data for a filter page: the multi-pane filter options, the currently selected tags
 * and preformatted product and brand count labels.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection

/**
 * The brand count label defaults to null, so callers may leave it out.
 */
data class FilterPageEntity(val filterList: List<DcaMultiPaneSelection.ItemEntity>?,
                            val selectedFilterList: List<DcaTagList.TagItem>?,
                            val totalProductCountLabel: String?,
                            val totalBrandCountLabel: String? = null) : BaseEntity()
