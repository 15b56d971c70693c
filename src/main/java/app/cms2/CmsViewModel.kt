/*
 * Holds the CMS configuration modal in Compose state, loaded from CmsService once when the view
 * model is created. It derives the page design, text direction, alignment and image check from
 * that modal. Onboarding calls go straight through to the service. Because the modal sits in
 * mutableStateOf, composables that read it recompose when setModal replaces it.
 */
package app.cms2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.account.api.CmsService
import app.model2.ContentType
import app.model2.OnboardingPage
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import android.view.View
import androidx.compose.ui.text.style.TextAlign

class CmsViewModel(private val cmsManager: CmsService) : ViewModel() {

    private val modalState = mutableStateOf<CmsConfigModal?>(null)

    init {
        setModal(cmsManager.getCmsConfig())
    }

    val modal: CmsConfigModal?
        get() = modalState.value

    fun setWelcomeShown(shown: Boolean) {
        cmsManager.setOnboardingDone(shown)
    }

    fun setModal(modal: CmsConfigModal?) {
        modalState.value = modal
    }

    fun getDesign() = modal?.pageDesign

    fun getWelcomeMode(): OnboardingPage {
        return cmsManager.getNextPage(OnboardingPage.Welcome)
    }

    fun getTextDirection(): Int {
        val textAlignment = modal?.textAlignment
        // Any value other than these two exact strings falls back to left-to-right, including null
        // when no modal is set.
        return when (textAlignment) {
            "LeftToRight" -> {
                View.TEXT_DIRECTION_LTR
            }

            "RightToLeft" -> {
                View.TEXT_DIRECTION_RTL
            }

            else -> {
                View.TEXT_DIRECTION_LTR
            }
        }
    }

    /** The page text's alignment: right for a right-to-left page, left otherwise. */
    val textAlignment: TextAlign
        get() = if (getTextDirection() == View.TEXT_DIRECTION_RTL) TextAlign.Right else TextAlign.Left

    /**
     * True only when the background equals the image content type's value and a rendered URL
     * exists; with no design, both checks fail.
     */
    fun hasImageDesign() =
        getDesign()?.background == ContentType.Image.value && getDesign()?.renderedImageUrl != null
}
