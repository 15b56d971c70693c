package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uistate.AccountLoyaltyUiState

class DorriRaFragment :
    AspectBaseFragment<DcaDorriRaLayoutBinding, DorriRaViewModel>(),
    EventTracker {
    override fun getLayoutId(): Int = R.layout.dca_account_loyalty_layout

    /**
     * Not synchronized, so the view model must be first read on one thread. The supplier passes
     * the fragment as the store owner, so the view model is scoped to this fragment, with no
     * qualifier or parameters.
     */
    private val loyaltyViewModel: DorriRaViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelSupplier(this, null, { this }, null, null)
    )

    /**
     * The first read of the state resolves the view model through the lazy delegate above.
     */
    override val stateHandler
        get() = loyaltyViewModel.state

    override val screenName = ScreenName.ACCOUNT_LOYALTY

    override val appBarMode: AppBarMode = AppBarMode.CLOSE
    override val appBarTitle: Int
        get() = R.string.LOYALTY_TITLE

    override val confirmActionOnClose: Boolean
        get() = false

    override val statusBarColor: Int?
        get() = R.color.statusBarColorLoyalty
    override val statusBarTextLight: Boolean
        get() = true

    override fun onBind(binding: DcaDorriRaLayoutBinding, viewModel: DorriRaViewModel, state: AccountLoyaltyUiState) {
        super.onBind(binding, viewModel, state)
    }

    @Composable
    override fun ViewComposable(state: AccountLoyaltyUiState, viewModel: DorriRaViewModel)
    {
        // The trailing lambda dismisses the presenter whenever navigateToHome is true. If there is
        // no presenter, the safe call does nothing.
        DorriRaScreen(state, viewModel, DeferrableCallback(::onBackPressed)) {
            if (state.navigateToHome) {
                invokeAccountPresenter()?.dismiss()
            }
        }
    }

    // Resolves the view model through Koin, using the fragment's creation extras when none are supplied.
    class ViewModelSupplier(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val storeOwnerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: ParametersDefinition?
    ) : Function0<DorriRaViewModel> {

        /**
         * Runs once per fragment, because the lazy delegate caches the result.
         */
        override fun invoke(): DorriRaViewModel {
            val viewModelStoreOwner = storeOwnerProducer()
            val viewModelStore = viewModelStoreOwner.viewModelStore
            // Caller-supplied extras win. Otherwise the fragment's default creation extras are
            // used.
            val fragmentDefaultExtras =
                extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            val viewModelResolver =
                resolveViewModel(DorriRaViewModel::class, viewModelStore, null, fragmentDefaultExtras, qualifier,
                    scope, parameters)
            return viewModelResolver
        }
    }

}
