/*
 * Tag predicate that returns true only for tags whose id is exactly "kcal".
 */
package app.home.delegates

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

internal object KcalTagFilter : (DcaTagList.Tag) -> Boolean {
    override fun invoke(it: DcaTagList.Tag): Boolean {
        return it.id == "kcal"
    }
}
