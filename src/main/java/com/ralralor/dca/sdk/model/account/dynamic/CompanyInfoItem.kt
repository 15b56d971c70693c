/*
 * Carries one company's details as Moshi decodes them from JSON, with every property nullable so
 * that keys missing from the payload come out as null. @Parcelize generates the Parcelable code,
 * so an instance can be written to a Parcel.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

/**
 * The JSON keys "is_open_now", "rating" and "delivery" map to the differently named isOpen,
 * ratingInfo and deliveryInfo.
 */
@Parcelize
data class CompanyInfoItem(
    @Json(name = "id")
    val id: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "is_open_now")
    val isOpen: Boolean?,

    @Json(name = "address")
    val address: String?,

    @Json(name = "city")
    val city: String?,

    @Json(name = "town")
    val town: String?,

    @Json(name = "lat")
    val lat: Double?,

    @Json(name = "lng")
    val lng: Double?,

    @Json(name = "rating")
    val ratingInfo: RatingInfo?,

    @Json(name = "delivery")
    val deliveryInfo: DeliveryInfo?,

    @Json(name = "working_hours")
    val workingHours: List<WorkingHours>?,

    @Json(name = "contact_info")
    val contactInfo: List<ContactInfo>?

) : Parcelable
