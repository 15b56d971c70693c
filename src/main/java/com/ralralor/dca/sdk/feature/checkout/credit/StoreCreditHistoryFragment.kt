/*
 * Shows a store credit balance card and a transaction list, fed by two view-model results.
 * loadData requests both, and each result arrives through its own observer, so the two screen
 * parts update independently. On the first successful transaction result the list is set up, or
 * the empty state is shown; later successes append items instead, tracked by firstLoad. When the
 * shown item count reaches the view model's totalCount, removeHeaders is called, and an item click
 * also calls it before requesting transactions again.
 */
package com.ralralor.dca.sdk.feature.checkout.credit

import android.view.LayoutInflater
import android.view.ViewGroup
import app.R
import app.ui.binding2.StoreCreditInfoBinding
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.visible as makeVisible
import credit.StoreCreditViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.user.DcaStoreCreditInfo
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreCreditHistoryFragment : DcaBaseFragment<StoreCreditInfoBinding>() {

    /** Shared Properties */

    override val navigationMode = NavigationMode.BACK

    /** View Model */

    private val viewModel: StoreCreditViewModel by viewModel()

    /** Properties */

    private var firstLoad = true

    /** Lifecycle */

    override fun setupViews() {
        super.setupViews()

        // Set title

        setHostTitle("${Session.provideStoreConfig()?.websiteName} ${getString(R.string.credit_list_history_title)}")

        // Reload transactions on item click

        binding.transactionList.onItemClickListener = { _, _ ->
            viewModel.removeHeaders()
            viewModel.getTransactions()
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        // Display balance

        viewModel.balanceResult.observe(viewLifecycleOwner) {
            // Fetching changes nothing on screen, and any result type other than the three handled
            // throws, so a new DcaResult subtype needs its own branch here.
            when (it) {
                is DcaResult.Fetching -> {
                }
                is DcaResult.Fail -> {
                    // Show error

                    showError(it.e)
                }
                is DcaResult.Success -> {
                    // Set data

                    val data = it.data
                    val userName = Session.provideUser()?.firstName + ' ' + Session.provideUser()?.lastName
                    // The balance text is built from the result data and the session currency,
                    // while the name and phone come from the session user.
                    binding.storeCreditInfo.setup(
                        DcaStoreCreditInfo.StoreCreditInfoEntity(
                            userName,
                            Session.provideUser()?.phone,
                            getString(R.string.credit_list_balance_format, formatPrice(
                                data?.balance, Session.provideCurrency()
                            ))
                        )
                    )
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }

        // Display transactions

        viewModel.storeCreditResult.observe(viewLifecycleOwner) {
            when (it) {
                is DcaResult.Fetching -> {
                }
                is DcaResult.Fail -> {
                    // Show error

                    showError(it.e)
                }
                is DcaResult.Success -> {
                    // Set data

                    if (firstLoad) {
                        // Only the first successful load chooses between the empty state and the
                        // list, so a later success never shows the empty state.
                        if (viewModel.transactionItems.isEmpty()) {
                            binding.emptyState.makeVisible()
                        } else {
                            binding.transactionList.setup(viewModel.transactionItems, null)
                        }
                        // The flag is a fragment field, so it switches once per fragment instance
                        // and every following success goes through appendItems.
                        firstLoad = false
                    } else {
                        binding.transactionList.appendItems(viewModel.transactionItems)
                    }
                    // Example: with totalCount 40, if the list reports 20 items after the first
                    // success and 40 after an append, removeHeaders runs only after the append.
                    if (binding.transactionList.getTransactionItemCount() == viewModel.totalCount) {
                        viewModel.removeHeaders()
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, root: Boolean) =
        StoreCreditInfoBinding.inflate(inflater, container, root)

    override fun loadData() {
        super.loadData()

        // Load data

        viewModel.getStoreCredit()
        // The two requests are started together, and since each result has its own observer, the
        // screen does not depend on which one finishes first.
        viewModel.getTransactions()
    }

    /** Utils */

    companion object {
        fun create() = StoreCreditHistoryFragment()
    }
}
