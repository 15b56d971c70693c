/*
 * Holds an editable delivery address with its map position and zoom, and passes it between Android
 * components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel walk the same
 * twelve fields in the same order. equals and hashCode cover those same fields. The companion
 * builds instances from explicit values or from a Context's default string resources, and it also
 * exposes the static CREATOR that the Parcelable contract looks up.
 */
package app.checkout5

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.res.TextIds
import app.ui.ext.PriceFormatter
import com.google.android.gms.maps.model.LatLng
import java.lang.ref.WeakReference

/**
 * Every property is a var with a default, so an instance can start empty and be filled field by
 * field. Because equals and hashCode read these vars, changing one while the object is in a
 * HashSet or is a HashMap key leaves it in the wrong bucket.
 */
class DeliveryLocation(
    var addressLine: String? = null,
    var building: String? = null,
    var street: String? = null,
    var area: String? = null,
    var city: String? = null,
    var country: String? = null,
    /**
     * country's id
     */
    var countryId: String? = null,
    /**
     * country's code
     */
    var countryCode: String? = null,
    var postcode: String? = null,
    var note: String? = null,
    /**
     * Google Map LatLng
     */
    var latLng: LatLng? = null,
    /**
     * zoom level of the map
     */
    var zoomLevel: Float = 12f
) : Parcelable {
    /**
     * Zero, because the parcel holds only strings, a LatLng and a float.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order is the wire format. createFromParcel reads in exactly this order, so adding,
     * removing or reordering a field here without the same change there shifts every later value.
     * A null string or a null latLng is written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addressLine)
        out.writeString(building)
        out.writeString(street)
        out.writeString(area)
        out.writeString(city)
        out.writeString(country)
        out.writeString(countryId)
        out.writeString(countryCode)
        out.writeString(postcode)
        out.writeString(note)
        out.writeParcelable(latLng, flags)
        out.writeFloat(zoomLevel)
    }

    class ParcelCreator : Parcelable.Creator<DeliveryLocation> {
        /**
         * Reads fields back in write order. The LatLng is resolved with this class's class loader,
         * and zoomLevel comes last as a raw float.
         */
        override fun createFromParcel(parcel: Parcel): DeliveryLocation = DeliveryLocation(
            addressLine = parcel.readString(),
            building = parcel.readString(),
            street = parcel.readString(),
            area = parcel.readString(),
            city = parcel.readString(),
            country = parcel.readString(),
            countryId = parcel.readString(),
            countryCode = parcel.readString(),
            postcode = parcel.readString(),
            note = parcel.readString(),
            latLng = parcel.readParcelable(DeliveryLocation::class.java.classLoader),
            zoomLevel = parcel.readFloat()
        )

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<out DeliveryLocation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares all twelve fields with null-safe == and stops at the first difference. A null only
     * equals a null, so an empty building differs from a null one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryLocation) return false

        if (addressLine != other.addressLine) return false
        if (building != other.building) return false
        if (street != other.street) return false
        if (area != other.area) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (countryId != other.countryId) return false
        if (countryCode != other.countryCode) return false
        if (postcode != other.postcode) return false
        if (note != other.note) return false
        if (latLng != other.latLng) return false
        if (zoomLevel compareTo other.zoomLevel != 0) return false

        return true
    }

    /**
     * Folds the fields that equals compares, in the same order, with a multiplier of 31 and 0 for
     * each null, and Int overflow wraps. For example, with only city set the result is
     * city.hashCode() times 31 to the seventh, plus zoomLevel.hashCode().
     */
    override fun hashCode(): Int {
        var result = addressLine?.hashCode() ?: 0
        result = 31 * result + (building?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (countryId?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (postcode?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (latLng?.hashCode() ?: 0)
        result = 31 * result + zoomLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "DcaLocation(addressLine=$addressLine, building=$building, street=$street, area=$area, city=$city, country=$country, countryId=$countryId, countryCode=$countryCode, postcode=$postcode, note=$note, latLng=$latLng, zoomLevel=$zoomLevel)"
    }


    companion object Builder {

        /**
         * creator function to generate Parcelable.Creator<DeliveryLocation> template
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryLocation> = ParcelCreator()

        /**
         * create an address object by passing it's values in specific order
         * @return DeliveryLocation Object
         */
        fun create(
            addressLine: String? = null,
            building: String? = null,
            street: String? = null,
            area: String? = null,
            city: String? = null,
            country: String? = null,
            countryId: String? = null,
            countryCode: String? = null,
            postcode: String? = null,
            note: String? = null,
            latLng: LatLng? = null,
            zoomLevel: Float = 12f
        ) = DeliveryLocation(
            addressLine = addressLine,
            building = building,
            street = street,
            area = area,
            city = city,
            country = country,
            countryId = countryId,
            countryCode = countryCode,
            postcode = postcode,
            note = note,
            latLng = latLng,
            zoomLevel = zoomLevel
        )

        /**
         * create an address from the default values in the string resources of the provided context;
         * the coordinates are taken from [latLng] when given
         * @param context is your application context
         * @param latLng pre coordinates
         * @return DeliveryLocation Object
         */
        fun createFromContext(context: WeakReference<Context>, latLng: LatLng?) = DeliveryLocation(
            addressLine = context.get()?.getString(TextIds.defaultAddressLine),
            building = "",
            street = context.get()?.getString(TextIds.defaultStreet),
            area = null,
            city = context.get()?.getString(TextIds.defaultCity),
            country = context.get()?.getString(TextIds.defaultCountry),
            countryId = context.get()?.getString(TextIds.defaultCountryId),
            countryCode = context.get()?.getString(TextIds.defaultCountryCode),
            postcode = null,
            note = "",
            latLng = LatLng(
                latLng?.latitude ?: PriceFormatter.orDefault(context.get()?.getString(TextIds.defaultLatitude)?.toDouble()),
                latLng?.longitude ?: PriceFormatter.orDefault(context.get()?.getString(TextIds.defaultLongitude)?.toDouble())
            ),
            zoomLevel = 12f
        )

        /**
         * The same as createFromContext; callers reach it as DeliveryLocation.factory.create.
         */
        fun create(context: WeakReference<Context>, latLng: LatLng?) = createFromContext(context, latLng)

        /**
         * Returns the companion itself, so DeliveryLocation.factory.create(...) reaches the same
         * overloads as DeliveryLocation.create(...).
         */
        val factory: Builder get() = this
    }

}
