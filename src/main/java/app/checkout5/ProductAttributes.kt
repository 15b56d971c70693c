/*
 * Carries four nullable strings that describe a product attribute and passes them through Android
 * Parcels with a hand-written writer and CREATOR.
 */
package app.checkout5

import android.os.Parcel
import android.os.Parcelable

data class ProductAttributes(val rootId: String? = null, val id: String?, val name: String?, val visualType: String?):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rootId)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(visualType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAttributes> {
        override fun createFromParcel(parcel: Parcel): ProductAttributes {
            // The strings are read back by position in the order writeToParcel wrote them, so
            // adding or reordering a field means changing both sides together.
            return ProductAttributes(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductAttributes?> {
            return arrayOfNulls(size)
        }
    }


}
