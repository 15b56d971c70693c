package ui2

import androidx.appcompat.widget.Toolbar
import app.dca.model.BaseEntity
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow
import androidx.viewbinding.ViewBinding

/**
 * Interface which contains pertinent ui view shared among interface
 * implementers for dealing with modifying properties on a viewbinding
 * associated toolbar.
 */
interface ToolbarOwner<VB : ViewBinding, T : BaseEntity> {

    // The view which represents the toolbar
    val toolbarView: Toolbar?

    // The delivery view on the toolbar if available
    val toolbarDeliveryTypeRow: DcaDeliveryTypeRow?
}
