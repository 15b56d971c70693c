/*
 * Shows a swipeable series of onboarding pages whose count, texts, colors and background all come
 * from the shared view model. As each page is composed, the pager writes its index into
 * viewModel.selectedIndex, and the bottom row reads that index to choose between a back arrow and
 * a store selector. The forward arrow on the last page, and the skip action on any other page,
 * leave through navigateAfterOnboarding. That method routes by the view model's onboardingType and
 * then finishes the activity. The store selector opens localization settings for a result, and an
 * accepted result restarts onboarding in a new instance.
 */
package com.ralralor.dca.sdk.feature.account.onboarding

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.base.AppActivity as BaseActivity
import cms.CmsViewModel
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.Home
import ui.country.DcaCountryLanguageSelection as CountryLanguageSelection
import designsystem.AppTheme
import app.R
import app.ui.ext.orZero
import app.ui.ext.colorFromString as toColor
import app.ui.icon.AppIcon
import app.image.DcaImageView
import kotlinx.coroutines.launch
import app.model2.ContentType
import app.model2.OnboardingPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.StepperProgress
import app.ui.text2.showActionText as ActionText
import app.ui.text2.DcaText

class OnboardingActivity : BaseActivity() {

    /**
     * Single source of state for every composable here: pages, pageDesign, selectedModal,
     * selectedIndex and onboardingType are all read from it rather than passed as parameters.
     */
    private val viewModel: CmsViewModel by viewModel()

    override fun getScreenName(): String = "onboarding"

    /**
     * Registered as a field because the Activity Result API needs the callback registered before
     * the activity starts. On RESULT_OK or 1004, a new onboarding screen is opened and this one
     * finishes. Any other code, such as a cancel, leaves the current screen in place.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        // 1004 is a custom result code that is handled like RESULT_OK
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == 1004) {
            router.openOnboarding()
            router.finish()
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        OnboardingScreen()
    }

    @Composable
    fun OnboardingScreen() {
        val pages = viewModel.pages

        // An empty loaded list composes nothing. A null list still falls through, and the pager is
        // built with a page count of zero through orZero.
        if (pages != null && pages.isEmpty()) return

        // The count lambda reads viewModel.pages each time it runs, so the pager picks up the list
        // once it becomes available.
        val pagerState = rememberPagerState { viewModel.pages?.size.orZero() }
        val coroutineScope = rememberCoroutineScope()
        val pageList = viewModel.pages
        // Compares the settled page with lastIndex. With 3 pages, lastIndex is 2, so only the
        // third page gives true. A null list always gives false.
        val isLast = pageList != null && pagerState.currentPage == pageList.lastIndex

        // The content lambda runs for every page the pager composes, and each run writes its own
        // index into selectedIndex for BottomRowContent to read.
        HorizontalPager(state = pagerState) { page ->
            viewModel.selectedIndex = page
            Box {
                BackgroundContent()
                PageContent(
                    pageIndex = pagerState.currentPage,
                    isLast = isLast,
                    scrollToPrevious = {
                        if (pagerState.canScrollBackward) {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                    },
                    scrollToNext = {
                        coroutineScope.launch {
                            // On the last page, the next arrow ends onboarding instead of
                            // scrolling. For the Unknown and Onboarding types, the fallback opens
                            // home.
                            if (isLast) {
                                navigateAfterOnboarding { router.openDcaHome(true) }
                                return@launch
                            }
                            // The guard keeps the arrow from asking for a page past the end of the
                            // list.
                            if (pagerState.canScrollForward) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    },
                )
            }
        }
    }

    @Composable
    private fun PageContent(
        pageIndex: Int,
        isLast: Boolean,
        scrollToPrevious: () -> Unit,
        scrollToNext: () -> Unit,
    ) {
        val dimens = AppTheme.Dimens
        // Top to bottom: the stepper, the right-aligned skip action, a flexible spacer, the
        // greeting, and the arrow row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimens.contentPadding,
                    top = dimens.topPadding,
                    end = dimens.contentPadding,
                    bottom = dimens.bottomPadding,
                ),
        ) {
            PageStepperProgressView(pageIndex)

            SkipActionText(
                padding = Modifier.align(Alignment.End),
                isLast = isLast,
                navigateAfterOnboarding = {
                    navigateAfterOnboarding { router.openDcaHome(true) }
                },
            )

            // Takes all remaining height, which pushes the greeting and the arrows to the bottom
            // of the screen.
            Spacer(modifier = Modifier.weight(1f))

            GreetingContent()

            BottomRowContent(
                scrollToPrevious = scrollToPrevious,
                scrollToNext = scrollToNext,
            )
        }
    }

    @Composable
    private fun BackgroundContent() {
        // Draws nothing when pageDesign is null or its background string matches neither the Image
        // nor the Color content type value.
        viewModel.pageDesign?.let { pageDesign ->
            when (pageDesign.background) {
                ContentType.Image.value -> {
                    DcaImageView(
                        modifier = Modifier.fillMaxSize(),
                        model = pageDesign.renderedImageUrl,
                    )
                }

                ContentType.Color.value -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(pageDesign.backgroundColor.toColor()),
                    )
                }

                else -> Unit
            }
        }
    }

    @Composable
    private fun BottomRowContent(
        scrollToPrevious: () -> Unit,
        scrollToNext: () -> Unit,
    ) {
        // SpaceBetween places the left control at the start and the next arrow at the end. This
        // holds even when the left slot composes nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.Dimens.contentPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first page shows the store selection instead of the back arrow
            if (viewModel.selectedIndex == 0) {
                CountryAndLanguageSection()
            } else {
                PageDirectionIcon(
                    icon = R.drawable.ic_arrow_previous,
                    onClick = scrollToPrevious,
                )
            }

            PageDirectionIcon(
                icon = R.drawable.ic_arrow_next,
                onClick = scrollToNext,
            )
        }
    }

    @Composable
    private fun PageStepperProgressView(pageIndex: Int) {
        // The number of steps comes from the page count, which is 0 while pages is null.
        StepperProgress(
            size = viewModel.pages?.size.orZero(),
            pageIndex = pageIndex,
            foregroundColor = viewModel.pageDesign?.pagingComponentColor
                .toColor(),
        )
    }

    @Composable
    private fun PageDirectionIcon(
        icon: Int,
        onClick: () -> Unit,
    ) {
        AppIcon(
            modifier = Modifier
                .clickable(onClick = onClick)
                .size(64.dp),
            iconRes = icon,
            color = viewModel.pageDesign?.pagingComponentColor
                .toColor(),
        )
    }

    /**
     * The padding parameter is a Modifier that already carries align(End) from the caller's Column
     * scope. Here it is extended with top spacing and the click handler.
     */
    @Composable
    private fun SkipActionText(
        padding: Modifier,
        isLast: Boolean,
        navigateAfterOnboarding: () -> Unit,
    ) {
        // Hidden on the last page, where the next arrow already performs the same exit.
        if (isLast) return

        val pageDesign = viewModel.pageDesign
        val color = pageDesign?.pagingComponentColor.toColor()

        ActionText(
            rowModifier = padding
                .padding(top = AppTheme.Dimens.itemSpacing)
                .clickable(onClick = navigateAfterOnboarding),
            text = getString(R.string.label_skip),
            fontSize = AppTheme.TextSize.action,
            textColor = color,
            after = {
                AppIcon(
                    iconRes = R.drawable.ic_skip,
                    color = color,
                )
            },
        )
    }

    @Composable
    private fun GreetingContent() {
        // Pages flagged with an image banner show neither a title nor a description.
        with(viewModel) {
            if (hasImageBanner) {
                return@with
            }

            GreetingTitle()
            GreetingDescription()
        }
    }

    @Composable
    private fun GreetingTitle() {
        val page = viewModel.selectedModal
        val style = LocalTextStyle.current.copy(
            fontSize = AppTheme.TextSize.title,
            textAlign = TextAlign.Center,
        )
        val pageDesign = viewModel.pageDesign

        // A null selectedModal renders an empty title instead of skipping the text.
        DcaText(
            dcaText = page?.title ?: "",
            textStyle = style,
            color = pageDesign?.primaryColor.toColor(),
        )
    }

    @Composable
    private fun GreetingDescription() {
        val page = viewModel.selectedModal
        val style = LocalTextStyle.current.copy(
            fontSize = AppTheme.TextSize.body,
            textAlign = TextAlign.Center,
        )
        val pageDesign = viewModel.pageDesign

        DcaText(
            modifier = Modifier.padding(top = AppTheme.Dimens.itemSpacing),
            dcaText = page?.description ?: "",
            textStyle = style,
            color = pageDesign?.secondaryColor.toColor(),
        )
    }

    @Composable
    private fun CountryAndLanguageSection() {
        // When Session provides no store, nothing is drawn, so the first page has no left-hand
        // control.
        Session.provideStore()?.let { store ->
            val countryName = store.countryName
            val countryCode = store.languageCountryCode
            val countryFlag = store.countryFlag
            // The text color comes from subButtonBackgroundColor and the box color from
            // secondaryColor, both falling back through toColor when pageDesign is null.
            val textColor = viewModel.pageDesign?.subButtonBackgroundColor.toColor()
            val boxBackground = viewModel.pageDesign?.secondaryColor.toColor()

            CountryLanguageSelection(
                countryName = countryName,
                languageCode = countryCode,
                flagUrl = countryFlag,
                textColor = textColor,
                backgroundColor = boxBackground,
                onClick = { startIntentRequest() },
            )
        }
    }

    /**
     * The router supplies the launch input to the lambda. Launching it through resultLauncher
     * routes the settings screen's result to the callback registered above.
     */
    private fun startIntentRequest() {
        router.openLocalizationSettings(true) {
            resultLauncher.launch(it)
        }
    }

    /**
     * Routes by onboardingType: Welcome opens the welcome screen, Registration navigates home with
     * configuration, and Unknown or Onboarding run the caller's action. Any other value opens
     * nothing.
     */
    private fun navigateAfterOnboarding(onOnboarding: () -> Unit) {
        when (viewModel.onboardingType) {
            OnboardingPage.Welcome -> router.openWelcome()

            // The flags ask home to open configuration and mark the navigation as coming from
            // onboarding.
            OnboardingPage.Registration -> router.navigate(
                Home.HomeAction(
                    navigateToConfiguration = true,
                    navigateToHome = true,
                    fromOnboarding = true,
                ),
            )

            OnboardingPage.Unknown -> onOnboarding()

            OnboardingPage.Onboarding -> onOnboarding()

            else -> Unit
        }

        // Runs after every branch, including the one that opens nothing, so this activity always
        // closes.
        router.finish()
    }

    companion object
}
