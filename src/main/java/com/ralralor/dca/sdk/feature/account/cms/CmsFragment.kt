/*
 * Shows one CMS page in a Compose scaffold, with a back-button toolbar titled from the view
 * model's state. The page identifier is passed through the fragment arguments: newInstance stores
 * it and onCreate copies it into the view model. PopulateUi then starts the fetch and renders
 * whatever UI state the view model exposes. Settings entities render as a tappable list that
 * pushes another instance of this fragment, and text entities render as text.
 */
package com.ralralor.dca.sdk.feature.account.cms

import app.cms.CmsUiState
import app.cms.CmsViewModel
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.ralralor.dca.sdk.base.AppFragment
import app.base.AppActivity as BaseActivity
import settings.AppSettingList
import app.ui.text2.AppWidgetText
import app.toolbar.AppBackButtonToolbar
import app.commerce.handleErrorState
import app.delivery.CmsContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class CmsFragment : AppFragment() {

    private val viewModel by viewModel<CmsViewModel>()

    @Composable
    private fun CmsContent(modifier: Modifier, state: CmsUiState) {
        val entity = state.cmsPageEntity
        // These are two separate type checks, so an entity that matches neither type renders an
        // empty content area.
        if (entity is CmsContent.CmsSettingsEntity) {
            // Tapping a setting pushes a new CmsFragment for the item's page identifier; its title
            // becomes the back-stack tag.
            AppSettingList(
                modifier = modifier, items = entity.settings
            ) { item ->
                presenter?.navigateTo(
                    newInstance(item.identifier),
                    tag = item.title)
            }
        }
        if (entity is CmsContent.CmsTextEntity) {
            AppWidgetText(modifier, entity.content)
        }
    }

    @Composable
    private fun CmsScreen() {
        // Errors in uiState are handled against the hosting activity, and the callback sets the
        // view model's error back to null.
        val state by viewModel.uiState.handleErrorState(activity as BaseActivity) {
            viewModel.updateError(null)
        }
        Scaffold(
            topBar = {
                Toolbar(title = state.title)
            }, content = {
                CmsContent(Modifier.padding(it), state)
            }
        )
    }

    @Composable
    private fun FetchCmsData() {
        // Because the key is Unit, the fetch starts once when this enters composition and does not
        // run again on recomposition.
        LaunchedEffect(key1 = Unit) {
            viewModel.fetchCmsData()
        }
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar(title: String) {
        AppBackButtonToolbar(title = title) {
            (activity as BaseActivity).handleBackPress()
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        FetchCmsData()
        CmsScreen()
    }

    override fun getScreenName(): String {
        // For example, the identifier "faq" gives "cms_screen_faq", and a null identifier gives
        // "cms_screen_null".
        return "cms_screen_${viewModel.cmsPageId}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the cms key is passed as string argument for this fragment
        viewModel.cmsPageId = arguments?.getString("identifier")
    }

    companion object {

        /**
         * A null identifier is still stored under the "identifier" key, and onCreate reads it back
         * as null.
         */
        fun newInstance(identifier: String?) = CmsFragment().apply {
            arguments = Bundle().apply {
                putString("identifier", identifier)
            }
        }
    }
}
