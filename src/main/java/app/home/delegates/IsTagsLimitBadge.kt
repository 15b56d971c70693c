/*
 * Returns true only for a tag whose id is tags_limit_badge_id, the id TagClickHandler treats as
 * the expand badge.
 */
package app.home.delegates

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

object IsTagsLimitBadge : (DcaTagList.TagItem) -> Boolean {
    override fun invoke(tagItem: DcaTagList.TagItem): Boolean {
        return tagItem.id == "tags_limit_badge_id"
    }
}
