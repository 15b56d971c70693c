/*
 * Parcelable deep-link target holding a string array and a login-required flag. writeToParcel
 * stores the array and then the flag as 1 or 0, and DeepLinkCreator reads them back in that same
 * order, so both sides must change together.
 */
package nav.deeplink

import android.os.Parcel
import android.os.Parcelable

open class DeepLinkTarget constructor(private val deeplink: Array<String>, priorityAuth: Boolean = false) : Parcelable {

    var requiresLogin: Boolean = priorityAuth
        private set

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringArray(deeplink)
        out.writeInt(if (requiresLogin) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkTarget> = DeepLinkCreator()
    }

    class DeepLinkCreator : Parcelable.Creator<DeepLinkTarget> {
        override fun createFromParcel(parcel: Parcel) =
            DeepLinkTarget(parcel.createStringArray()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<DeepLinkTarget?> {
            return arrayOfNulls(size)
        }
    }
}
