package app.zalsara

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

/** The join-loyalty sheet body as the checkout's payment step calls it: [JoinLoyaltySheetContent]. */
@Composable
fun JoinLoyaltySheet(
    modifier: Modifier,
    cmsConfigModals: List<CmsConfigModal>,
    onJoinLoyaltyClick: () -> Unit,
    onSheetDismiss: () -> Unit
) = JoinLoyaltySheetContent(modifier, cmsConfigModals, onSheetDismiss, onJoinLoyaltyClick)
