package joinloyalty

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.zalsara.JoinLoyaltySheetContent
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

// The join-loyalty sheet's content as the checkout summary shows it.
@Composable
fun JoinLoyaltyContent(
    modifier: Modifier,
    items: List<CmsConfigModal>,
    onCloseClick: () -> Unit,
    onJoinClick: () -> Unit
) = JoinLoyaltySheetContent(modifier, items, onCloseClick, onJoinClick)
