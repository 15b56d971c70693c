/*
 * Shows branches as markers on a map under a back-button toolbar, built with Compose. PopulateUi
 * composes a Scaffold whose top bar is the toolbar and whose body is the map content, padded by
 * the Scaffold's insets. The content reads the branch list from a Koin-provided view model and
 * centres the map on a location derived from the session's default location.
 */
package com.ralralor.dca.sdk.feature.account.branch.map

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout5.DeliveryLocation
import app.map.branchesMarkedView as appMapBranchesMarkedView
import app.navigation.NavigationHandler as AppNavigator
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar
import branchmap.BranchMapState
import branchmap.BranchMapViewModel
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import java.lang.ref.WeakReference
import org.koin.androidx.compose.koinViewModel

class BranchMapFragment : AppFragment() {
  /**
   * Value returned by getScreenName for this screen.
   */
  private val screenName8: String = "branch_on_map"
  override fun getScreenName(): String
    = this.screenName8

  @Composable
  private fun BranchMapScreen() {
    Scaffold(
      topBar = {
        ToolBar()
      }
    ) { paddingValues: PaddingValues ->
      BranchMapContent(
        modifier = Modifier.padding(paddingValues)
      )
    }
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  private fun ToolBar() {
    val text: String = stringResource(ResourceIds.branchMapTitle)
    AppBackButtonToolbar(
      title = text,
      onBackClick = {
        val presenter: AppNavigator? = this.presenter
        if (presenter != null) {
          presenter.finish()
        }
      }
    )
  }

  @Composable
  private fun BranchMapContent(modifier: Modifier, viewModel: BranchMapViewModel = koinViewModel<BranchMapViewModel>()) {
    // Recomposes when the view model emits new state, and collects only while the lifecycle is at
    // least STARTED.
    val state: State<BranchMapState> = viewModel.state.collectAsStateWithLifecycle()
    val modifier: Modifier = modifier.fillMaxSize()
    val context: Context? = LocalContext.current
    // The context is held through a weak reference. The location is not remembered, so it is
    // rebuilt on every recomposition.
    val create: DeliveryLocation = DeliveryLocation.factory.create(WeakReference<Context>(context), Session.provideDefaultLocation())
    // The selected id is read directly from the view model, not from the collected state.
    appMapBranchesMarkedView(modifier, branches = unwrapState(state).branches, selectedId = viewModel.selectedBranchId, latLng = create.latLng)
  }

  private fun unwrapState(state: State<BranchMapState>): BranchMapState {
    return state.value
  }

  @Composable
  public override fun PopulateUi() {
    // The base implementation runs before this screen's scaffold is composed.
    super.PopulateUi()
    this.BranchMapScreen()
  }

  public companion object {
    public fun newInstance(): BranchMapFragment {
      return BranchMapFragment()
    }
  }
}
