package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so any missing key leaves null. Parcelize needs every nested type here
 * to be parcelable, including the list elements.
 */
@Parcelize
data class CompanyInfoItem(
    @e_2(name = "id")
    val id: String?,

    @e_2(name = "title")
    val title: String?,

    @e_2(name = "is_open_now")
    val isOpen: Boolean?,

    @e_2(name = "address")
    val address: String?,

    @e_2(name = "city")
    val city: String?,

    @e_2(name = "town")
    val town: String?,

    @e_2(name = "lat")
    val lat: Double?,

    @e_2(name = "lng")
    val lng: Double?,

    @e_2(name = "rating")
    val ratingInfo: RatingInfo?,

    @e_2(name = "delivery")
    val deliveryInfo: DeliveryInfo?,

    @e_2(name = "working_hours")
    val workingHours: List<WorkingHours>?,

    @e_2(name = "contact_info")
    val contactInfo: List<ContactInfo>?

) : Parcelable
