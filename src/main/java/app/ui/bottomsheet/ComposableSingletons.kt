package app.ui.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

// Default drag handle and snackbar host used by the bottom sheet scaffold.
@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletons {
  /**
   * Held as a value so every use shares one lambda instance.
   */
  val lambda1 = @Composable { BottomSheetDefaults.DragHandle() }

  /**
   * Receives the host state from the scaffold's caller.
   */
  val lambda2: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) }
}
