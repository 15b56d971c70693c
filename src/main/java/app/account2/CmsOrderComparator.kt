/*
 * Sorts CMS config modals by onboardingPageOrder in ascending order, where compareValues places a
 * null order before any number.
 */
package app.account2

import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

class CmsOrderComparator : Comparator<CmsConfigModal> {
    override fun compare(configModal1: CmsConfigModal, configModal2: CmsConfigModal): Int {
        return compareValues(configModal1.onboardingPageOrder, configModal2.onboardingPageOrder)
    }
}
