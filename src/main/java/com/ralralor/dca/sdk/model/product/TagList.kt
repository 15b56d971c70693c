/*
 * Moshi-mapped tag that also implements Parcelable by hand, so it can travel through Android
 * Parcels. writeToParcel and Creator.createFromParcel must keep the same field order: entityId,
 * attrSetId, name, tagColor, textColor, status, sortOrder. Each nullable number or Boolean is
 * written as an Int presence flag, and its value follows only when present.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TagList(
    @Json(name = "entity_id") val entityId: Double?,
    @Json(name = "attribute_set_id") val attrSetId: Double?,
    @Json(name = "name") val name: String?,
    @Json(name = "tag_color") val tagColor: String?,
    @Json(name = "text_color") val textColor: String?,
    @Json(name = "status") val status: Boolean?,
    @Json(name = "sort_order") val sortOrder: Double?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null value writes only the 0 flag; entityId 5.0 writes 1 and then 5.0, two slots that
        // the reader consumes in turn.
        if (this.entityId == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(this.entityId)
        }
        if (this.attrSetId == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(this.attrSetId)
        }
        // writeString accepts null itself, so the strings need no presence flag.
        out.writeString(this.name)
        out.writeString(this.tagColor)
        out.writeString(this.textColor)
        if (this.status == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // The Boolean is stored as an Int: false writes 1 and then 0, and the reader turns
            // that back into false.
            out.writeInt(if (this.status) 1 else 0)
        }
        if (this.sortOrder == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(this.sortOrder)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TagList> {
        override fun createFromParcel(parcel: Parcel): TagList {
            // Nullable values are preceded by a presence flag (0 = null)
            return TagList(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()!= 0,
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TagList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TagList> = Creator()
    }
}
