/*
 * Because it extends LazyListScope, this function emits lazy list entries instead of drawing a
 * view, so it must be called inside a LazyColumn or LazyRow content block. It adds padding to the
 * caller's modifiers and passes each branch's fields to AppBranchInfoView. Data only flows outward
 * through the click callback.
 */
package app.branchinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.branch.info.AppBranchInfoView
import app.res.Dimens

/**
 * Adds a title row and one row per other branch to the list; each row's action hands that
 * branch's id to seeBranchDetailsAction.
 */
@Suppress("FunctionName")
fun LazyListScope.AppBranchInfoList(
    modifier: Modifier,
    modifierItem: Modifier,
    title: String,
    otherBranches: List<BranchInfoEntity>,
    seeBranchDetailsAction: (String?) -> Unit
) {
    // The title is its own entry, so it scrolls with the rows. It takes the caller's modifier plus
    // top padding from Dimens.
    item {
        Text(modifier = modifier.padding(top = Dimens.PaddingDp.size20), text = title)
    }
    // Rows follow the list order, and an empty list leaves only the title. A null title or
    // location shows as empty text, and a null id reaches the action as null.
    items(otherBranches) { branch ->
        AppBranchInfoView(
            modifier = modifierItem.padding(vertical = Dimens.PaddingDp.size8),
            branchTitle = branch.title.orEmpty(),
            branchDescription = branch.location.orEmpty(),
            viewMapText = stringResource(R.string.see_branch_details),
            onViewMapClicked = { seeBranchDetailsAction(branch.id) }
        )
    }
}
