/*
 * Holds one product content entry read from JSON by Moshi, with every field nullable, and lets it
 * travel through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel must read them back in exactly that order. CREATOR exposes that Creator
 * under the name the Parcelable contract looks up.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProductContentItems(
    @Json(name = "id")  val id: Double?,
    @Json(name = "name")  val name: String?,
    @Json(name = "value")  val value: String?,
    @Json(name = "unitOfMeasure")  val unitOfMeasure: String?,
    @Json(name = "backgroundColor")  val backgroundColor: String?,
    @Json(name = "nameTextColor")  val nameTextColor: String?,
    @Json(name = "valueTextColor")  val valueTextColor: String?,
    @Json(name = "icon")  val icon: String?,
    @Json(name = "description")  val description: String?,
    @Json(name = "sortOrder")  val sortOrder: Double?) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val id = this.id;
        // writeDouble cannot carry null, so an int flag comes first: a null id writes only 0,
        // while an id of 3.0 writes 1 and then 3.0.
        if (id==null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(id);
        }
        // writeString accepts null and readString gives null back, so the string fields need no
        // flag.
        out.writeString(this.name);
        out.writeString(this.value);
        out.writeString(this.unitOfMeasure);
        out.writeString(this.backgroundColor);
        out.writeString(this.nameTextColor);
        out.writeString(this.valueTextColor);
        out.writeString(this.icon);
        out.writeString(this.description);
        val sortOrder = this.sortOrder;
        // Same flag scheme as id; it is written last, so createFromParcel must read it after
        // description.
        if (sortOrder==null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(sortOrder);
        }
    }

    class Creator : Parcelable.Creator<ProductContentItems> {
        override fun createFromParcel(parcel: Parcel): ProductContentItems {
            // Read in the same order as writeToParcel
            val id = if (parcel.readInt() == 0) null else parcel.readDouble()
            var name: String? = parcel.readString()
            var value: String? = parcel.readString()
            val unitOfMeasure = parcel.readString()
            val backgroundColor = parcel.readString()
            val nameTextColor = parcel.readString()
            val valueTextColor = parcel.readString()
            val icon = parcel.readString()
            val description = parcel.readString()
            val sortOrder = if (parcel.readInt() == 0) null else parcel.readDouble()
            return ProductContentItems(id, name, value, unitOfMeasure, backgroundColor, nameTextColor, valueTextColor, icon, description, sortOrder)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ProductContentItems?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductContentItems> = ProductContentItems.Creator()
    }
}
