/*
 * Holds the map branches a screen draws; the list starts empty but can later become null.
 */
package branchmap

import com.ralralor.dca.uipack.components.map.DcaMapView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class BranchMapState(
    val branches: ImmutableList<DcaMapView.Branch>? = persistentListOf()
)
