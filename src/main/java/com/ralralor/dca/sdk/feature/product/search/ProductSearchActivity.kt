/*
 * Hosts the product search screen: a search header sits above a container that holds a
 * ProductSearchFragment. Debounced text changes and submitted queries are both sent to the
 * fragment found in that container. The fragment can push a query back in through setQuery.
 */
package com.ralralor.dca.sdk.feature.product.search

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.base.RouterActivity
import app.config.AppResources
import app.resources2.ResourceIds
import app.ui.binding2.SearchHeaderBinding
import com.ralralor.dca.core.model.Session

internal class ProductSearchActivity : RouterActivity<SearchHeaderBinding>() {

    override fun createBinding() = SearchHeaderBinding.inflate(layoutInflater)

    override fun createFragment() = ProductSearchFragment.newInstance()

    // The fragment stands where setupSearchView looks for it.
    override val navHostId get() = AppResources.fragmentContainerId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.actionText.setOnClickListener { navigator.finish() }
        setupSearchView()
    }

    private fun setupSearchView() {
        binding.searchView.apply {
            // The hint names the brand only when Session.provideBrand() is non-empty. A null or
            // empty brand falls back to the plain hint.
            dcaQueryHint = (
                if (Session.provideBrand().isNullOrEmpty()) {
                    getString(ResourceIds.searchHint)
                } else {
                    getString(ResourceIds.searchHintWithBrand, Session.provideBrand())
                }
            )

            requestFocus()
            // Text changes are forwarded after a 300 ms debounce.
            setOnDebounceTextWatcher(lifecycle, 300L) {
                (this@ProductSearchActivity as? FragmentActivity)?.supportFragmentManager
                    ?.findFragmentById(AppResources.fragmentContainerId)
                    ?.let { it as? ProductSearchFragment }
                    ?.onSearchTextChanged(it)
            }
            // Submission uses the same container lookup as the text watcher. If the container
            // holds anything other than a ProductSearchFragment, the call is dropped without
            // error.
            onQueryTextSubmitListener = {
                (this@ProductSearchActivity as? FragmentActivity)?.supportFragmentManager
                    ?.findFragmentById(AppResources.fragmentContainerId)
                    ?.let { it as? ProductSearchFragment }
                    ?.onSearchSubmitted(it)
            }
        }
    }

    /**
     * The fragment calls this when a history entry is tapped. The false flag is passed straight
     * through to the search view.
     */
    internal fun setQuery(query: String?) {
        binding.searchView.setQuery(query, false)
    }
}
