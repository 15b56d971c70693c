/*
 * Shows a refer-a-friend screen in Compose: a card with the referral link and a copy action,
 * followed by a grid of share targets. The view model supplies the referral URL, which is read
 * again each time the card renders, the link is copied or a share message is built. Copying and
 * each grid tap both call trackReferralEvent, which sends an Adjust event tagged with a platform
 * name. A grid tap then goes to shareVia, which gets an intent from the injected factory and hands
 * it to the router. Tracking runs before the share attempt, so it is reported even when the chosen
 * app turns out to be missing.
 */
package com.ralralor.dca.sdk.feature.account.referFriend

import analytics2.AdjustAnalyticsEvent
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.base.AppActivity as BaseActivity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.SocialViaTypes
import app.commerce.getTokenForEvent
import referfriend.ui.ReferFriendCard
import referfriend.ui.SocialViaGridItemEntity
import referfriend.ui.SocialViaGridList
import app.ui.feedback.SnackbarHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.referfriend.ReferFriendViewModel
import app.res.DrawableIds
import app.res.TextIds
import app.intent.IntentFactory
import app.resources2.ResourceIds
import app.toolbar.AppCenterAlignedBackButtonToolbar

/**
 * This screen gives options to share invite via refer a friend.
 */
class ReferFriendActivity : BaseActivity() {

    override fun getScreenName() = "Refer a Friend"

    /**
     * Both delegates are resolved through Koin on first access, so neither is created until
     * composition or a share action reads it.
     */
    private val viewModel: ReferFriendViewModel by viewModel()
    private val shareService: IntentFactory by inject()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        ReferFriendScreen()
    }

    /**
     * [AppCenterAlignedBackButtonToolbar] implementation with back click event handling.
     *
     */
    @Composable
    private fun Toolbar() {
        AppCenterAlignedBackButtonToolbar(
            title = stringResource(ResourceIds.referFriendTitle),
            onBackClick = {
                router.finish()
            }
        )
    }

    @Composable
    private fun ReferFriendScreen() {
        // Composition locals can only be read inside a composable, so the clipboard is captured
        // here for the copy lambda, which runs later outside composition.
        val clipboard = LocalClipboardManager.current

        Scaffold(
            topBar = {
                Toolbar()
            },
        ) { innerPadding ->
            Column {
                // Only the card gets the Scaffold's inner padding; the grid follows it inside the
                // same Column.
                ReferFriendCard(
                    modifier = Modifier
                        .padding(innerPadding),
                    url = viewModel.referralUrl,
                    onCopyClick = {
                        // Copy the referral link and report the copy as its own platform
                        clipboard.setText(AnnotatedString(viewModel.referralUrl))
                        showToast(getString(TextIds.copiedToClipboard))
                        trackReferralEvent(getString(ResourceIds.copyLink))
                    }
                )

                // Grid of share options below the card
                SocialViaListView()
            }
        }
    }

    /**
     * List order sets the grid order. Each entry pairs a SocialViaTypes code with an icon and a
     * label, and the labels are resolved from resources on every call.
     */
    private fun buildSocialViaItems(): List<SocialViaGridItemEntity> {
        return listOf(
            SocialViaGridItemEntity(
                SocialViaTypes.Sms.code,
                DrawableIds.icSms,
                getString(TextIds.sms)
            ),
            SocialViaGridItemEntity(
                SocialViaTypes.Whatsapp.code,
                DrawableIds.icWhatsapp,
                getString(TextIds.whatsapp)
            ),
            SocialViaGridItemEntity(
                SocialViaTypes.Facebook.code,
                DrawableIds.icFacebook,
                getString(TextIds.facebook)
            ),
            SocialViaGridItemEntity(
                SocialViaTypes.Instagram.code,
                DrawableIds.icInstagram,
                getString(TextIds.instagram)
            ),
            SocialViaGridItemEntity(
                SocialViaTypes.Twitter.code,
                DrawableIds.icTwitter,
                getString(TextIds.twitter)
            ),
            SocialViaGridItemEntity(
                SocialViaTypes.Others.code,
                DrawableIds.icOthers,
                getString(TextIds.others)
            )
        )
    }

    /**
     * List of items (Sms, Whatsapp, Facebook, Instagram, Twitter, Others)
     *
     * Clicking item will handle SocialApp.
     */
    @Composable
    private fun SocialViaListView() {
        // buildSocialViaItems runs inline, so the item list is rebuilt on each recomposition. The
        // clicked item arrives as a String that is resolved with SocialViaTypes.fromName, both
        // here and again inside shareVia.
        SocialViaGridList(
            buildSocialViaItems()
        , onItemClick = { item ->
                val socialType: SocialViaTypes = SocialViaTypes.fromName(item)
                trackReferralEvent(platformName = socialType.name)
                shareVia(item)
            })
    }

    // handles specific social app
    private fun shareVia(app: String) {
        // Build the message that is shared
        val message = getString(TextIds.referFriendShareMessage) + " \n " + viewModel.referralUrl
        val socialApp: SocialViaTypes = SocialViaTypes.fromName(app)
        // Identity checks pick out Sms and Others. Every other type goes through a
        // package-specific intent.
        when {
            socialApp === SocialViaTypes.Sms -> {
                val intent = shareService.createSmsBodyIntent(message)
                router.launchIntent(intent)
            }

            socialApp === SocialViaTypes.Others -> {
                router.launchIntent(shareService.createShareIntent(message))
            }

            else -> {
                // A null intent sends the user to the snackbar branch, with text made of the
                // type's name followed by " is not installed".
                val activityInfo: Intent? = shareService.createPackageShareIntent(app, message)
                if (activityInfo != null) {
                    router.launchIntent(activityInfo)
                } else {
                    SnackbarHelper.showSnackbarText(this, socialApp.name + " is not installed")
                }
            }
        }
    }

    /** Shows the message only on SDK versions <= 32. */
    private fun showToast(message: String) {
        // From API 33 the system shows its own confirmation when an app copies to the clipboard,
        // so the snackbar is limited to API 32 and below.
        if (Build.VERSION.SDK_INT <= 32) {
            SnackbarHelper.showSnackbarText(this, message, true)
        }
    }

    /**
     * Tracks the Adjust "friend referral" event for a share
     * @param platformName e.g. whatsapp, facebook etc.
     */
    private fun trackReferralEvent(platformName: String) {
        // The same single-entry map is sent as both callback and partner parameters.
        val adjustParam = mapOf<String, String>(
            "platform_name" to platformName
        )

        // If provideAdjust returns null, a null events value is passed to getTokenForEvent, and
        // that function decides the token.
        val jsonTokens = Session.provideAdjust()
        val token = jsonTokens?.events.getTokenForEvent("friend referral")
        val analytics = AdjustAnalyticsEvent(
            name = token,
            callbackParameters = adjustParam,
            partnerParameters = adjustParam
        )
        getAnalytics().setCallback(analytics)
    }
}
