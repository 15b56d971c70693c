/*
 * Holds the items for a delivery type chooser along with separate chooser entities for delivery
 * type and delivery time.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType

/**
 * Only the item list may be null; both chooser entities must be supplied.
 */
class DeliveryTypePickerEntity(val deliveryTypeItems: List<DcaChooseType.ItemEntity>?,
                               val deliveryTypeEntity: DcaChooseType.ChooseTypeEntity,
                               val deliveryTimeEntity: DcaChooseType.ChooseTypeEntity) : BaseEntity(){}
