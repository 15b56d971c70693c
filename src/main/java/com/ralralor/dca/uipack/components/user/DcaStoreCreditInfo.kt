/*
 * Shows a store-credit card: setup writes the name into subtitle, the balance into title and a
 * formatted phone number into price. The number is formatted for the region found by asking
 * IconDrawable for the number's country and then for the icon entry of that ISO code, with "SA"
 * passed as the lookup's second argument.
 */
package com.ralralor.dca.uipack.components.user

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.MaterialCardPriceBinding
import app.dca.model.BaseEntity
import phone.IconDrawable
import app.R

/**
 * Store credit info section displaying name, phone number, and balance.
 */
class DcaStoreCreditInfo
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaStoreCreditInfoStyle,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = MaterialCardPriceBinding.inflate(LayoutInflater.from(context), this, true)

    private val phoneUtil = IconDrawable(context)

    data class StoreCreditInfoEntity(
        val name: String?,
        val phoneNumber: String?,
        val balance: String?,
    ) : BaseEntity() {
        // Text form uses the short name "Entity".
        override fun toString(): String = "Entity(name=$name, phoneNumber=$phoneNumber, balance=$balance)"
    }

    fun setup(entity: StoreCreditInfoEntity?) {
        entity ?: return
        with(binding) {
            subtitle.text = entity.name

            // A null at either lookup step carries through as a null region code into
            // formatNumber.
            val countryCode = phoneUtil.findPhoneCountry(entity.phoneNumber, "SA")
            val country = phoneUtil.findIconEntry(countryCode?.isoCode)
            // A null phone number sets price to null instead of formatting.
            price.text = entity.phoneNumber?.let { PhoneNumberUtils.formatNumber(it, country?.regionCode) }

            title.text = entity.balance
        }
    }
}
