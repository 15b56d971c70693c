/*
 * Tag predicate, true only for "tags_limit_badge_id", the badge that VerticalTagClickHandler
 * treats as expand.
 */
package app.home.delegates

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

internal object TagsLimitFilter : (DcaTagList.Tag) -> Boolean {
    override fun invoke(it: DcaTagList.Tag): Boolean {
        return it.id == "tags_limit_badge_id"
    }
}
