/*
 * Describes a delivery zone's minimum order, delivery time range, fee, radius and delivery type
 * id, read from JSON by Moshi and sent through a Parcel. Parcel has no nullable number primitives,
 * so each nullable Int or Double is written as a presence flag and then its value.
 * createFromParcel reads them back in exactly this order.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryZone(
    @Json(name = "min_order_amount") val minOrderAmount : Double?,
    @Json(name = "minimum_delivery_time") val minDeliveryTime: Int?,
    @Json(name = "maximum_delivery_time") val maxDeliveryTime: Int?,
    @Json(name = "delivery_fee") val deliveryFee: Double?,
    @Json(name = "max_radius") val maxRadius: Double?,
    @Json(name = "delivery_type_id") val deliveryType: String?
) : Parcelable {
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<DeliveryZone> = Creator()
    }

    class Creator : Parcelable.Creator<DeliveryZone> {
        // Each nullable number is preceded by a presence flag (0 = null).
        override fun createFromParcel(parcel: Parcel) = DeliveryZone(
            if(parcel.readInt()==0) null else parcel.readDouble(),
            if(parcel.readInt()==0) null else parcel.readInt(),
            if(parcel.readInt()==0) null else parcel.readInt(),
            if(parcel.readInt()==0) null else parcel.readDouble(),
            if(parcel.readInt()==0) null else parcel.readDouble(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DeliveryZone?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the zone holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        with(out) {
            // For example, a zone with only minOrderAmount 5.0 set writes 1 and 5.0, then four 0
            // flags, then the type string. Adding or reordering a field here needs the same change
            // in Creator.
            if (minOrderAmount == null) out.writeInt(0)
            else{
                out.writeInt(1)
                writeDouble(minOrderAmount)
            }
            if(minDeliveryTime == null) out.writeInt(0)
            else{
                out.writeInt(1)
                writeInt(minDeliveryTime)
            }
            if(maxDeliveryTime == null) out.writeInt(0)
            else{
                out.writeInt(1)
                writeInt(maxDeliveryTime)
            }
            if(deliveryFee == null) out.writeInt(0)
            else{
                out.writeInt(1)
                writeDouble(deliveryFee)
            }
            if(maxRadius == null) out.writeInt(0)
            else{
                out.writeInt(1)
                writeDouble(maxRadius)
            }
            // No flag is needed here because Parcel's string write and read carry null themselves.
            writeString(deliveryType)
        }
    }
}
