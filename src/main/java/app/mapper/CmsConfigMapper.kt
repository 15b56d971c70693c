/*
 * Converts an optional CMS configuration into the onboarding modal model, reading every field
 * through null-tolerant access so that a null configuration still yields a modal. The page and
 * background strings go through the OnboardingPage and ContentType lookups, and their resolved
 * values are stored.
 */
package app.mapper

import app.mapper.Mapper
import app.model2.ContentType
import app.model2.OnboardingPage
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.BrandItem
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign

class CmsConfigMapper() : Mapper<CmsConfiguration?, CmsConfigModal> {

    override fun apply(input: CmsConfiguration?): CmsConfigModal {
        // showBrandList is the only field given a default (false). pageDesign is always built, so
        // with a null input or design its colour and image fields are null, but the object itself
        // is not.
        return CmsConfigModal(
            page = OnboardingPage.fromValue(input?.page).value,
            onboardingPageOrder = input?.order,
            title = input?.title,
            description = input?.description,
            textAlignment = input?.textAlignment,
            showBrandList = input?.showBrandList ?: false,
            brandList = input?.brandList?.map {
                // Only each brand's logo is carried over, and brandList stays null when the source
                // list is null.
                BrandItem(logo = it.logo)
            },
            pageDesign = PageDesign(
                primaryColor = input?.design?.primaryColor,
                secondaryColor = input?.design?.secondaryColor,
                mainButtonColor = input?.design?.mainButtonColor,
                subButtonBackgroundColor = input?.design?.subButtonBackgroundColor,
                pagingComponentColor = input?.design?.pagingComponentColor,
                buttonTextColor = input?.design?.buttonTextColor,
                errorStateColor = input?.design?.errorStateColor,
                background = ContentType.fromValue(input?.design?.background).value,
                backgroundImageUrl = input?.design?.backgroundImageUrl,
                renderedImageUrl = input?.design?.renderedImageUrl,
                backgroundColor = input?.design?.backgroundColor,
                thumbnailImageUrl = input?.design?.thumbnailImageUrl,
            ),
        )
    }
}
