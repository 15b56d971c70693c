/*
 * Turns a nullable checkout branch record into the store info view entity: brands, opening hours,
 * contact rows, location, payment methods and order types. apply builds each list from the input,
 * and two private helpers pick a badge for each payment and delivery code. apply reads the SDK
 * singleton and the session, so the report entry and the selected order type follow current app
 * state. A null input still yields an entity, with null fields and a contact list that may hold
 * only the report entry.
 */
package app.checkout.mapper

import app.branch.AppBranchWorkingHoursEntity
import app.checkout5.DeliveryType
import app.checkout5.PaymentMethod2 as PaymentMethod
import app.choosetype.ChooseImageType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.commerce.isReportContactEnabled
import contact.AppContactInfoEntity as ContactInfoEntity
import app.contact.ContactType
import app.dca.model.CompanyInfoViewEntity
import app.extensions.convertDateFormat
import app.mapper.Mapper
import cardbrand.CardBrand2 as CardBrand
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.resources2.DcaSdk
import app.ui.ext.containsIgnoreCase as containsCode
import app.ui.ext.normalize
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchItem

open class BranchMapper : Mapper<BranchItem?, CompanyInfoViewEntity> {

    override fun apply(input: BranchItem?): CompanyInfoViewEntity {

        // Brand logos are remote, so each item is marked as a URL image; the list is null when the
        // input or its brand list is null.
        val supportedBrands = input?.brand?.map { item ->
            ChooseTypeItem(
                id = item.id,
                title = item.name,
                imageUrl = item.logo,
                chooseImageType = ChooseImageType.URL
            )
        }

        // Only days whose isOpen is exactly true are kept, so a null flag counts as closed. Each
        // time is reformatted to 12-hour text, so a start at 13:05 and an end at 22:00 read "01:05
        // PM - 10:00 PM".
        val workingHoursEntities = input?.days
            ?.filter { it.isOpen == true }
            ?.map {
                AppBranchWorkingHoursEntity(
                    title = it.day,
                    description =
                    "${it.start.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a")} - ${it.end.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a")}",
                    icon = BadgeResources.clockBadge
                )
            }


        // Null or blank values are dropped before mapping. The result is made mutable, or an empty
        // mutable list when there is no contact map, because the report step below edits it in
        // place.
        val contactEntities = input?.contactInfo?.filterNot {
            it.value.isNullOrBlank()
        }?.map {
            // The icon comes from the raw key: phone and WhatsApp codes get their own badges, and
            // any other key gets the generic contact badge.
            ContactInfoEntity(
                type = ContactType.fromCode(it.key),
                name = input.name,
                content = it.value,
                icon = when (it.key) {
                    ContactType.PHONE.code -> BadgeResources.phoneBadge
                    ContactType.WHATSAPP.code -> BadgeResources.whatsappBadge
                    else -> BadgeResources.contactBadge
                }
            )
        }?.toMutableList() ?: mutableListOf()

        // Such stores offer a report entry instead of e-mail contacts
        if (DcaSdk.getInstance().isReportContactEnabled()) {
            // This runs after filtering, so e-mail rows are removed and one report row with empty
            // content is appended, even when the branch had no contacts.
            contactEntities.removeAll { item ->
                item.type == ContactType.EMAIL
            }
            contactEntities.add(
                ContactInfoEntity(
                    type = ContactType.REPORT,
                    name = input?.name,
                    content = "",
                    icon = BadgeResources.reportBadge
                )
            )

        }

        // An order type is selected when its code equals the delivery type stored in the session;
        // with no stored delivery information, none is selected.
        return CompanyInfoViewEntity(
            title = input?.name,
            locationAddressLine = input?.address,
            locationLatLng = input?.location?.let {
                // A position is built only when both coordinates are present; if either is
                // missing, locationLatLng is null.
                val lat = it.lat
                val long = it.long
                if (lat != null && long != null) {
                    LatLng(lat.toDouble(), long.toDouble())
                } else null
            },
            timeRanges = workingHoursEntities,
            paymentMethods = input?.payment_methods?.map { item ->
                ChooseTypeItem(
                    id = item.code,
                    title = item.name,
                    icon = getPaymentIcon(item.code)
                )
            },
            orderTypeItems = input?.deliveryTypes?.map { type ->
                ChooseTypeItem(
                    id = type.code,
                    title = type.name,
                    selected = Session.provideDeliveryInformation()?.deliveryType == type.code,
                    icon = getDeliveryIcon(type.code)
                )
            },
            brandList = supportedBrands,
            contactInfo = contactEntities
        )

    }

    /**
     * The first matching branch wins, so card brands are tested before payment methods, and
     * AMERICANEXPRESS is tested before AMEX. Brand branches call containsCode on the brand code,
     * while method branches check that the method code contains the normalized input. Unmatched
     * codes give null and leave the item without an icon.
     */
    private fun getPaymentIcon(code: String): Int? {

        return when {
            CardBrand.MASTERCARD.code.containsCode(code) -> BadgeResources.mastercardBadge
            CardBrand.AMERICANEXPRESS.code.containsCode(code) -> DrawableIds.americanExpressIcon
            CardBrand.DINERSCLUB.code.containsCode(code) -> DrawableIds.dinersClubIcon
            CardBrand.JCB.code.containsCode(code) -> DrawableIds.jcbIcon
            CardBrand.VISA.code.containsCode(code) -> BadgeResources.visaBadge
            CardBrand.MADA.code.containsCode(code) -> DrawableIds.madaIcon
            CardBrand.SADAD.code.containsCode(code) -> DrawableIds.sadadIcon
            CardBrand.STRIPE.code.containsCode(code) -> DrawableIds.stripeIcon
            CardBrand.DISCOVER.code.containsCode(code) -> DrawableIds.discoverIcon
            CardBrand.CREDIT_CARD.code.containsCode(code) -> BadgeResources.creditCardBadge
            CardBrand.AMEX.code.containsCode(code) -> BadgeResources.amexBadge
            PaymentMethod.CASH.code.contains(code.normalize()) -> BadgeResources.cashBadge
            PaymentMethod.APPLE_PAY.code.contains(code.normalize()) -> BadgeResources.applePayBadge
            PaymentMethod.CASH_ON_DELIVERY.code.contains(code.normalize()) -> BadgeResources.cashBadge
            PaymentMethod.CARD_ON_DELIVERY.code.contains(code.normalize()) -> BadgeResources.cardOnDeliveryBadge
            else -> null
        }

    }

    /**
     * The code is matched exactly against four delivery types; a null or unknown code gives no
     * icon.
     */
    private fun getDeliveryIcon(code: String?): Int? {

        return when (code) {
            DeliveryType.DOOR_DELIVERY.code -> BadgeResources.doorDeliveryBadge
            DeliveryType.SELF_PICKUP.code -> BadgeResources.selfPickupBadge
            DeliveryType.DRIVE_THRU.code -> BadgeResources.driveThruBadge
            DeliveryType.IN_RESTAURANT.code -> BadgeResources.inRestaurantBadge
            else -> null
        }

    }

    companion object

}
