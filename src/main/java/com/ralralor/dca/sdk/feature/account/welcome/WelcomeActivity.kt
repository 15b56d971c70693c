/*
 * Builds a welcome screen in Compose whose background, colours and texts come from the
 * CmsViewModel design and content. A column stacks a top row (country and language selector, brand
 * logo), greeting text, an auto-scrolling row of brand logos and a bottom row (guest link, join
 * button). Most colours read nullable design fields through colorFromString, so the UI still
 * composes when no design is loaded. The country selector opens localization settings through
 * resultLauncher, and onActivityResult reopens this screen on success. The join button goes
 * through routeFromState, while the guest link opens home directly.
 */
package com.ralralor.dca.sdk.feature.account.welcome

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import autoscroll.AutoScrollingLazyRow
import app.base.AppActivity as BaseActivity
import app.ui.button.DcaButtonColor as ButtonColor
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.DcaButton
import app.cms2.CmsViewModel
import app.ui.ext.colorFromString
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.core.model.configuration.BrandItem
import ui.country.DcaCountryLanguageSelection as CountryLanguageSelection
import app.image.DcaImageView
import app.model2.ContentType
import app.model2.OnboardingPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.Dimens
import app.res.DrawableIds
import app.res.TextIds
import app.resources2.BadgeResources
import app.ui.text2.DcaText

class WelcomeActivity : BaseActivity() {
    override fun getScreenName() = "welcome"

    /**
     * Injected lazily by Koin; every render function and routeFromState read design, content and
     * welcome mode from this one instance.
     */
    private val viewModel by viewModel<CmsViewModel>()

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; results come back to onActivityResult.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onActivityResult
    )

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        WelcomeScreen()
    }

    @Composable
    fun WelcomeScreen() {
        RenderBackgroundContent()
        WelcomePageContent()
    }

    @Composable
    private fun RenderBackgroundContent() {
        // With no design loaded, no background is drawn at all.
        val design = viewModel.getDesign() ?: return

        // Background is a string matched against the ContentType values; any other value falls
        // through and renders nothing.
        when (design.background) {
            ContentType.Image.value -> {
                DcaImageView(
                    modifier = Modifier.fillMaxSize(),
                    model = design.renderedImageUrl,
                )
            }

            ContentType.Color.value -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(design.backgroundColor.colorFromString())
                )
            }
        }
    }

    @Composable
    private fun WelcomePageContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimens.PaddingDp.screenEdge,
                    top = Dimens.PaddingDp.size32,
                    end = Dimens.PaddingDp.screenEdge,
                    bottom = Dimens.PaddingDp.size16
                )
        ) {
            RenderTopRowContent()
            // The weighted spacer takes all leftover height, keeping the top row at the top and
            // pushing the greeting, brand row and bottom row to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            RenderGreetingText()
            // A spacer with only top padding acts as a fixed gap of screenEdge height.
            Spacer(modifier = Modifier.padding(top = Dimens.PaddingDp.screenEdge))
            RenderInfiniteHorizontalBrandList()
            RenderBottomRowContent()
        }
    }

    @Composable
    private fun RenderTopRowContent() {
        WelcomeRowContent {
            RenderCountryAndLanguageSection()
            RenderBrandLogo()
        }
    }

    @Composable
    private fun RenderBottomRowContent() {
        WelcomeRowContent {
            RenderGuestActionText()
            RenderJoinUsActionButton()
        }
    }

    @Composable
    private fun WelcomeRowContent(content: @Composable RowScope.() -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    @Composable
    private fun RenderBrandLogo() {
        DcaImageView(
            modifier = Modifier
                .width(124.dp)
                .height(48.dp),
            model = BadgeResources.brandLogo,
        )
    }

    @Composable
    private fun RenderCountryAndLanguageSection() {
        // Without a store the selector is skipped, and the top row then holds only the logo, which
        // SpaceBetween places at the start.
        val config = Session.provideStore() ?: return

        val name = config.countryName
        val code = config.languageCountryCode
        val flag = config.countryFlag

        // The click hands the settings intent to resultLauncher rather than starting it directly,
        // so the result reaches onActivityResult.
        CountryLanguageSelection(
            countryName = name,
            languageCode = code,
            flagUrl = flag,
            backgroundColor = viewModel.getDesign()?.subButtonBackgroundColor.colorFromString(),
            textColor = viewModel.getDesign()?.secondaryColor.colorFromString(),
            onClick = { router.openLocalizationSettings(true) { intent -> resultLauncher.launch(intent) } },
        )
    }

    @Composable
    private fun RenderGreetingDescription() {
        DcaText(
            dcaText = viewModel.modal?.description.orEmpty(),
            modifier = Modifier.padding(top = Dimens.PaddingDp.size16),
            textStyle = LocalTextStyle.current.copy(
                fontSize = Dimens.FontSizes.textSize20,
                textAlign = viewModel.textAlignment
            ),
            color = viewModel.getDesign()?.secondaryColor.colorFromString()
        )
    }

    @Composable
    private fun RenderGreetingText() {
        // When the design is image-based, neither title nor description is shown.
        if (viewModel.hasImageDesign()) return

        RenderGreetingTitle()
        RenderGreetingDescription()
    }

    @Composable
    private fun RenderGreetingTitle() {
        DcaText(
            dcaText = viewModel.modal?.title.orEmpty(),
            textStyle = LocalTextStyle.current.copy(
                fontSize = Dimens.FontSizes.textSize17,
                textAlign = viewModel.textAlignment
            ),
            color = viewModel.getDesign()?.primaryColor.colorFromString()
        )
    }

    @Composable
    private fun RenderGuestActionText() {
        // Unlike the join button, this path ignores the welcome mode: it calls
        // setWelcomeShown(false), opens home with a registration action and always finishes the
        // screen.
        DcaText(
            dcaText = stringResource(TextIds.guestAction),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize13),
            color = viewModel.getDesign()?.secondaryColor.colorFromString(),
            onClick = {
                viewModel.setWelcomeShown(false)
                router.openHomeWithAction(Home.HomeAction(isWelcome = true, isRegistration = true))
                router.finish()
            },
        )
    }

    @Composable
    private fun RenderInfiniteHorizontalBrandList() {
        // A null or empty list renders no row; the later orEmpty only turns the nullable list into
        // a non-null one.
        if (viewModel.modal?.brandList.isNullOrEmpty()) return

        val brandList = viewModel.modal?.brandList.orEmpty()

        AutoScrollingLazyRow(items = brandList, modifier = Modifier) { item -> RenderBrandItem(item) }
    }

    @Composable
    private fun RenderJoinUsActionButton() {
        val colors = ButtonColor(
            backgroundPrimary = viewModel.getDesign()?.mainButtonColor.colorFromString(),
            textColorPrimary = viewModel.getDesign()?.buttonTextColor.colorFromString(),
        )

        val icon = ButtonDefaults.createIcon(
            startIcon = DrawableIds.joinUsIcon,
            iconTint = viewModel.getDesign()?.mainButtonColor.colorFromString(),
            iconPadding = Dimens.PaddingDp.size24,
        )

        DcaButton(
            text = stringResource(TextIds.joinUs),
            icon = icon,
            colors = colors,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize20),
            onClick = { this.routeFromState { router.openHomeWithAction(Home.HomeAction(isWelcome = true, isRegistration = true)) } }
        )
    }

    @Composable
    private fun RenderBrandItem(brand: BrandItem) {
        DcaImageView(modifier = Modifier.size(60.dp), model = brand.logo)
    }

    /**
     * Chooses where the join button leads from the welcome mode. Registration navigates with
     * keepLoginPage set and returns early, so this activity stays on the back stack. Unknown,
     * Onboarding and Welcome run the callback and then finish. Any other mode navigates nowhere
     * but still finishes the screen. For example, mode Welcome opens home with isWelcome and
     * isRegistration set, then closes this activity.
     */
    private fun routeFromState(onHomeConditionsMet: () -> Unit) {
        when (viewModel.getWelcomeMode()) {
            OnboardingPage.Registration -> {
                router.navigate(
                    Home.HomeAction(
                        isWelcome = true,
                        keepLoginPage = true,
                        isRegistration = true
                    )
                )
                // registration navigates on without finishing this screen
                return
            }

            OnboardingPage.Unknown, OnboardingPage.Onboarding, OnboardingPage.Welcome -> {
                onHomeConditionsMet.invoke()
            }

            else -> Unit
        }

        router.finish()
    }

    /**
     * On either accepted code a fresh welcome screen is opened and this one finished, so the UI is
     * rebuilt for the new country and language; cancelled or other results leave the current
     * screen as it is.
     */
    private fun onActivityResult(result: ActivityResult) {
        // 1004: result code of the localization settings screen
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == 1004) {
            router.openWelcome(); router.finish()
        }
    }
}
