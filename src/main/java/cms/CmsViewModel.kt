/*
 * Reads the CMS page list from CmsService once at construction and tracks which page is selected.
 * Assigning selectedIndex refreshes selectedModal, and pageDesign and hasImageBanner are read from
 * that selection.
 */
package cms

import androidx.lifecycle.ViewModel
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import app.account.api.CmsService
import app.model2.ContentType
import app.model2.OnboardingPage
import androidx.compose.runtime.mutableStateOf

class CmsViewModel(private val cmsManager: CmsService) :
    ViewModel() {

    /**
     * Compose state, so UI that reads pages recomposes when the list is replaced.
     */
    private val pagesState = mutableStateOf<List<CmsConfigModal>?>(emptyList())

    var pages: List<CmsConfigModal>?
        get() = pagesState.value
        set(value) {
            pagesState.value = value
        }

    var selectedIndex: Int = 0
        set(value) {
            field = value
            // An index outside the list, or a null list, gives a null selection rather than
            // throwing.
            selectedModal = pages?.elementAtOrNull(field)
        }

    val pageDesign get() = selectedModal?.pageDesign

    var selectedModal: CmsConfigModal? = null
        private set

    val onboardingType get() = cmsManager.getNextPage(OnboardingPage.Onboarding)

    val hasImageBanner: Boolean
        get() = pageDesign?.background == ContentType.Image.value &&
                pageDesign?.renderedImageUrl != null

    init {
        pages = cmsManager.getCmsConfigList()
        // The selectedIndex setter does not run for its initial value of 0, so the first selection
        // is made here.
        selectedModal = pages?.elementAtOrNull(selectedIndex)
    }
}
