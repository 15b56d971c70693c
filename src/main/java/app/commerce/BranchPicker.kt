package app.commerce

import app.ui.ext.orZero
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import java.util.Calendar

// Nearest branch that is open now, otherwise the nearest of all branches.
fun Branches.nearestBranch(): BranchItem? {
    val openNow = this.items?.filter { Calendar.getInstance().time.isOpenNow(it.days) }
    // An empty open list gives null here, so the nearest of all branches is used instead.
    return openNow?.minByOrNull { it.distance?.toDoubleOrNull().orZero() }
        ?: this.items?.minByOrNull { it.distance?.toDoubleOrNull().orZero() }
}
