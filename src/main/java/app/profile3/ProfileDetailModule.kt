/*
 * Registers a Koin module that provides ProfileViewModel, which is built without dependencies.
 */
package app.profile3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileDetailModule = module {
    viewModel { newProfileDetailViewModel() }
}

private fun newProfileDetailViewModel() = ProfileViewModel()
