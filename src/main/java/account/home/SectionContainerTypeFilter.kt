/*
 * A stateless singleton predicate usable as a (HomeSection) -> Boolean, such as a list filter; any
 * section kind outside the three checked types yields false.
 */
package account.home

import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer.HomeSection

/**
 * Matches header, grid product and vertical product sections
 */
private object SectionContainerTypeFilter : Function1<HomeSection, Boolean> {
    override fun invoke(it: HomeSection): Boolean =
            it is HomeSection.HeaderSection || it is HomeSection.GridProductSection
                    || it is HomeSection.VerticalProductSection
}
