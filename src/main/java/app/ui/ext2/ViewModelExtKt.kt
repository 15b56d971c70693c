/*
 * Start coroutine blocks from a ViewModel on its viewModelScope; the two helpers differ only in
 * handing the block to launchDefault or to launchIo.
 */
package app.ui.ext2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.launchDefault
import app.extensions.launchIo
import kotlinx.coroutines.CoroutineScope

fun ViewModel.launchInViewModelScope(codeBlock: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launchDefault(codeBlock)
}

fun ViewModel.launchInViewModelScopeSupervised(codeBlock: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launchIo(codeBlock)
}
