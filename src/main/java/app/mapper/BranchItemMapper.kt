/*
 * Turns a checkout BranchItem into a display Entity, reading the delivery-type label through a
 * weakly held Context so this mapper does not keep that Context alive.
 */
package app.mapper

import android.content.Context
import app.commerce.getDeliveryTypeLabel
import app.model.Entity
import com.ralralor.dca.sdk.model.checkout.BranchItem
import java.lang.ref.WeakReference
import app.mapper.Mapper

class BranchItemMapper(private val contextRef: WeakReference<Context>) : Mapper<BranchItem, Entity> {
    companion object {
    }

    override fun apply(input: BranchItem): Entity {
        // A missing zone or time shows as the text "null", and a cleared Context gives "(null)".
        return Entity(
            title = input.brand?.firstOrNull()?.name,
            null,
            subContent = input.selectedDeliveryZone?.maxDeliveryTime.toString(),
            subContentInBrackets = "(${contextRef.get()?.getDeliveryTypeLabel()})",
            null
        )
    }
}
