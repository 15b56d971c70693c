/*
 * Backs the delivery-location picker. It loads delivery types and saved addresses, searches
 * branches near a set of coordinates, and works out scheduled delivery dates from branch opening
 * days. The screen pushes its context in through the setters (delivery times, zones, selected
 * time, device location, picker items). The date helpers read that state, so those setters must
 * run first, or getBranchDays, getMaxDeliveryTime and the schedule checks return null or false.
 * Network work runs in supervised view-model coroutines and reports through single-event result
 * holders. A place chosen on the map is held as a pending address with id "-1" until
 * confirmAddress saves it.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.location.Location

import androidx.lifecycle.LiveData

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.BranchDay
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.TimeSlot
import com.ralralor.dca.sdk.model.product.BrandSortType
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.SortParam
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType

import app.commerce.addMinutes
import app.commerce.clampToOpeningHours as adjustToOpeningTime
import app.commerce.findBranchDay
import app.commerce.getOpeningStatus

import app.account.api.AccountApi
import app.account.api.CartService

import dateutils.toDeliveryDate as convertDate
import app.ui.ext.toDoubleOrZero

import app.extensions.isToday
import app.extensions.doOnError as onFailure
import app.extensions.doOnSuccess as onSuccess
import app.extensions.parseDate
import app.extensions.toWeekdayName

import app.base2.BaseViewModel

import app.delivery.DeliveryTypePickerEntity
import app.delivery.LocationPickerPageEntity
import app.delivery.LocationPickerState

import app.ui.ext2.launchInViewModelScopeSupervised

import app.livedata.SingleEventLiveData
import app.livedata.setMapped
import app.livedata.setResult
import app.livedata.setFetching as startFetching

import app.checkout5.DeliveryLocation
import app.checkout5.DeliveryType

import app.profile.AccessState

import app.mapper.Mapper

import java.util.Calendar
import java.util.Date

/**
 * The three mappers turn API models into UI entities: addresses into picker rows, branch search
 * results into page entities, and branch codes into the delivery-type chooser.
 */
class LocationPickerViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val locationPickerMapper: Mapper<Address, DcaDeliveryLocationPicker.ItemEntity>,
    private val locationPickerBranchMapper: Mapper<Branches, LocationPickerPageEntity>,
    private val deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
) : BaseViewModel() {

    /**
     * Raw per-day opening data from the screen, which getBranchDays converts; while it is null,
     * every schedule helper returns null or false.
     */
    private var availableDeliveryTimes: List<LocationPickerDialogFragment.AvailableDeliveryTime>? = null
    private var selectedLatLng: Pair<Double, Double>? = null
    /**
     * Rows shown in the picker; applyPickerSelection replaces the whole list, and
     * updatePickerSelection changes one row in place.
     */
    private var pickerItems: List<DcaDeliveryLocationPicker.ItemEntity>? = null
    /**
     * Address built from a map place, waiting for confirmAddress or applyPickerSelection; nothing
     * in this class clears it.
     */
    private var pendingAddress: Address? = null
    /**
     * Zones and selectedTime are only read together, through findDeliveryZone in
     * getMaxDeliveryTime.
     */
    private var deliveryZones: List<DeliveryZone>? = null
    private var selectedTime: String? = null
    /**
     * Device location; resolveLocationCoordinates prefers it over the session's current address.
     */
    private var userLocation: Location? = null


    /**
     * Each result holder is exposed read-only through a LiveData getter, so only this class
     * publishes results.
     */
    private val searchBranchResult = SingleEventLiveData<DcaResult<LocationPickerPageEntity>>()
    private var locationsResult =
        SingleEventLiveData<DcaResult<LocationPickerState>>()

    private var clearBasketResult = SingleEventLiveData<DcaResult<Boolean>>()
    fun getClearBasketStatus(): LiveData<DcaResult<Boolean>> = clearBasketResult

    private var branchByIdResult = SingleEventLiveData<DcaResult<LocationPickerPageEntity>>()
    fun getBranchByIdStatus(): LiveData<DcaResult<LocationPickerPageEntity>> = branchByIdResult
    fun getStoreCode() = checkoutManager.getBranchCode()
    fun getPickerItems(): List<DcaDeliveryLocationPicker.ItemEntity>? = pickerItems
    /**
     * selectedTime is parsed as a number, so "30" becomes 30.0 and non-numeric text becomes null
     * before the zone lookup; the result is null when no zone is found.
     */
    fun getMaxDeliveryTime(deliveryType: String?) = checkoutManager
        .findDeliveryZone(deliveryZones, selectedTime?.toDoubleOrNull(), deliveryType)
        ?.maxDeliveryTime


    /**
     * Scheduled delivery moment. It starts at construction time and moves only through
     * addDeliveryMinutes or through callers that change the instance returned by
     * getScheduledCalendar.
     */
    private var scheduledCalendar: Calendar = Calendar.getInstance()

    fun getScheduledCalendar() = scheduledCalendar
    fun getCart() = checkoutManager.getCurrentCart()

    /**
     * Builds the pending address with the placeholder id "-1". Any location field may be null, and
     * Coordinates gets a null latitude and longitude when the place has no latLng. Nothing is
     * persisted until confirmAddress.
     */
    fun saveAddressFromPlace(location: DeliveryLocation?, identifier: String) {
        val user = Session.provideUser()
        pendingAddress = Address.newInstance(
            user,
            "-1",
            location?.building,
            location?.city,
            true,
            location?.countryId,
            location?.postcode,
            location?.street,
            null,
            location?.area,
            Coordinates(location?.latLng?.latitude, location?.latLng?.longitude),
            identifier
        )
    }

    fun getBranchSearchLiveData(): LiveData<DcaResult<LocationPickerPageEntity>> =
        searchBranchResult

    // Door delivery prefers the current address; otherwise the device location is used.
    private fun resolveCoordinates(selectedDeliveryType: String?): Coordinates? {
        // With door delivery but no current address, or with any other type, it falls to
        // resolveLocationCoordinates, where the device location wins and the current address is
        // the last resort.
        return if (selectedDeliveryType == DeliveryType.DOOR_DELIVERY.code && Session.provideCurrentAddress() != null) {
            Session.provideCurrentAddress()?.coordinates
        } else {
            resolveLocationCoordinates()
        }
    }

    // End of the last time slot of the scheduled day.
    private fun getSlotEndDate(): Date? {
        // Turns the scheduled date into a weekday name, finds that day in getBranchDays and takes
        // the end of its last slot. Any missing link gives null: no delivery times, no matching
        // day, no slots, or an end that does not parse.
        val time = scheduledCalendar.time
        val end = time.toWeekdayName().findBranchDay(getBranchDays())?.timeSlots?.lastOrNull()?.end
        return end.parseDate("yyyy-MM-dd'T'HH:mm:ss")
    }

    private fun getGuestInformation(): GuestInformation? = checkoutManager.getGuestInformation()
    /**
     * Returns null only when there is neither a device location nor a current address with
     * coordinates.
     */
    private fun resolveLocationCoordinates(): Coordinates? {
        return when {
            userLocation != null -> Coordinates(userLocation!!.latitude, userLocation!!.longitude)
            else -> Session.provideCurrentAddress()?.coordinates
        }
    }

    /**
     * A null type is checked as an empty string.
     */
    private fun isAvailableForType(selectedDeliveryType: String?): Boolean =
        checkoutManager.isDeliveryTypeAvailable(selectedDeliveryType.orEmpty())

    /**
     * Branch codes are fetched first. Addresses are read from the session only on success, so a
     * failed request publishes Fail and leaves the current address untouched.
     */
    fun loadLocations() {
        launchInViewModelScopeSupervised {
            accountManager.getBranchCodes()
                .onSuccess { branchCodes ->
                    val addresses = when {
                        Session.isLoggedIn() -> {
                            val currentAddress = Session.provideCurrentAddress()

                            // A placeholder current address is dropped once saved addresses exist.
                            if (currentAddress?.id == "-1" && !Session.provideAddresses().isNullOrEmpty()) {
                                // Example: the current address is a map pick with id "-1" and the
                                // user has two saved addresses. The current address is cleared and
                                // the saved list is shown. With no saved addresses the placeholder
                                // stays current.
                                Session.setCurrentAddress(null as Address?)
                                Session.provideAddresses()
                            } else {
                                Session.provideAddresses()
                            }
                        }

                        else -> Session.provideAddresses()
                    }

                    // Only addresses whose countryId equals the store config's countryCode become
                    // picker rows. A null address list gives null rows.
                    locationsResult.setResult(
                        DcaResult.Success(
                            LocationPickerState(
                                deliveryTypesMapper.apply(branchCodes),
                                addresses
                                    ?.filter { it.countryId == Session.provideStoreConfig()?.countryCode }
                                    ?.map {
                                        locationPickerMapper.apply(it)
                                    }
                            )
                        )
                    )
                }
                .onFailure { error ->
                    locationsResult.setResult(DcaResult.Fail(error))
                }

        }
    }

    fun getLocationsStatus(): LiveData<DcaResult<LocationPickerState>> = locationsResult

    /**
     * A null date gives null. Otherwise the opening status is computed from the branch days and
     * the zone's max delivery time.
     */
    fun getDeliverySlot(selectedDate: Date?, deliveryType: String?): AccessState? {
        return selectedDate?.getOpeningStatus(
            getBranchDays(), getMaxDeliveryTime(deliveryType)
        )
    }


    // Earliest open day start after the scheduled time, shifted by the delivery time.
    fun getNearestOpenDate(deliveryType: String?): Date? {
        val dates = arrayListOf<Date>()
        // Keeps only days whose isOpen is exactly true and whose start parses with the pattern;
        // map is used only for its side effect of filling dates.
        getBranchDays()?.filter { it.isOpen == true }?.map {
            it.start.parseDate("yyyy-MM-dd'T'HH:mm:ss")?.let { date -> dates.add(date) }
        }
        // The comparison is strict, so a day that starts exactly at the scheduled time is skipped.
        // Example: scheduled Monday 22:00, with open starts Monday 09:00 and Tuesday 09:00, picks
        // Tuesday 09:00, then adds the max delivery time.
        return dates.filter { it.after(scheduledCalendar.time) }
            .sortedBy { it }
            .firstOrNull()
            ?.addMinutes(getMaxDeliveryTime(deliveryType))
    }

    /**
     * True only for a multi-brand store whose multi-brand cart is off and where the chosen type is
     * available.
     */
    fun isMultiBrandBlocked(selectedDeliveryType: String?): Boolean {
        return Session.provideIsMultiBrand() && !Session.provideIsMultiBrandCartEnabled()
                && isAvailableForType(selectedDeliveryType) == true
    }

    fun isGuestCheckoutAllowed(): Boolean {
        return checkoutManager.isGuestCheckout()
    }

    fun isAfterSlotEnd(date: Date?): Boolean {
        // True only when the scheduled day has a last slot end, the given date is today, and the
        // scheduled time is already past that end. For example, a last slot ending 23:00 today
        // with 23:30 scheduled returns true.
        return getSlotEndDate() != null
                && date?.isToday() == true
                && scheduledCalendar.time.after(getSlotEndDate())
    }


    fun isScheduleLaterEnabled(): Boolean {
        // A missing auth, configuration or store counts as disabled.
        return Session.provideAuth()?.configuration?.store?.isScheduleLaterEnabled
            ?: false
    }


    fun hasMadeToOrderItem(): Boolean {
        // One made-to-order item is enough; a missing cart or item list gives false.
        return getCart()?.items?.find { it.product?.madeToOrder?.isMadeToOrder == true } != null
    }

    fun getSelectedBranchId() = checkoutManager.getStoreId()


    /**
     * Each identity field falls back on its own, from the logged-in user to guest details to a
     * fixed default. So a user without a phone falls to the guest phone and then to an empty
     * string. A null address sends nothing.
     */
    private fun updateProfileAddress(address: Address?) {
        val user = Session.provideUser()
        val guestInformation = getGuestInformation()
        val userName = user?.firstName
            ?: guestInformation?.name
            ?: "Guest"
        val userLastName = user?.lastName
            ?: guestInformation?.lastName
            ?: "Guest"
        val userPhone = user?.phone
            ?: guestInformation?.phoneNumber
            ?: ""
        val userEmail = user?.email
            ?: guestInformation?.email
            ?: "Guest@guest.com"

        address?.let {
            sendAddressUpdate(
                userName, userLastName, userPhone, userEmail,
                it.building, it.city, it.countryId, it.postcode,
                it.street, it.note, it.area,
                Coordinates(
                    it.coordinates?.lat.toDoubleOrZero(),
                    it.coordinates?.long.toDoubleOrZero()
                ), it.identifier,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType
            )
        }
    }

    /**
     * Fields are passed to setAddress by position, so their order must match that signature. The
     * only caller in this class never sets nationalAddress, and the setAddress result is not
     * observed here.
     */
    private fun sendAddressUpdate(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        addressLine1: String?,
        city: String?,
        countryId: String?,
        addressLine2: String?,
        landmark: String?,
        deliveryNote: String?,
        addressLine3: String?,
        coordinates: Coordinates?,
        addressLabel: String?,
        nationalAddress: String? = null,
        deliveryType: String?
    ) {
        launchInViewModelScopeSupervised() {
            checkoutManager.setAddress(
                firstName,
                lastName,
                phone,
                email,
                addressLine1,
                city,
                countryId,
                addressLine2,
                landmark,
                deliveryNote,
                addressLine3,
                coordinates,
                addressLabel,
                nationalAddress,
                null,
                null,
                shipmentMethod = deliveryType,
            )
        }
    }


    /**
     * Null when no item is selected or the list is empty.
     */
    fun getSelectedPickerId(items: List<DcaChooseType.ItemEntity>): String? = items.firstOrNull {
        it.selected
    }?.id

    fun saveAddress(address: Address) {
        accountManager.setDefaultAddress(address)
    }

    /**
     * With a pending map address, that address becomes the default. Otherwise only the device
     * token is sent, with null turned into an empty string.
     */
    fun confirmAddress(token: String?) {
        val pendingAddressLocal = pendingAddress
        if (pendingAddressLocal != null) {
            saveAddress(pendingAddressLocal)
        } else {
            accountManager.setDeviceToken(token.orEmpty())
        }
    }

    fun saveDeliveryType(deliveryType: String?) {
        deliveryType?.let {
            checkoutManager.setCouponCode(it)
        }
    }

    /**
     * The defaults fetch page 0 with up to 1000 branches. Fetching state is set before the
     * request, then the response is mapped into a LocationPickerPageEntity.
     */
    fun searchBranch(
        pageSize: Int = 1000,
        page: Int = 0,
        deliveryType: String?,
        coordinates: Coordinates? = null
    ) {
        launchInViewModelScopeSupervised {
            val currentLiveData = searchBranchResult.startFetching()
            // Nearest branches first when coordinates are known.
            val sortBranchBy = coordinates?.let {
                listOf(
                    SortBranchBy(
                        BrandSortType.NEAREST.field,
                        BrandSortType.NEAREST.value, "distance",
                        listOf(
                            SortParam("latitude", it.lat.toString()),
                            SortParam("longitude", it.long.toString()),
                            SortParam("unit", "km"),
                            SortParam("mode", "min"),
                            SortParam("distance_type", "arc")
                        )
                    )
                )
            }
            currentLiveData.setMapped(
                checkoutManager.searchBranch(
                    page,
                    pageSize,
                    deliveryType,
                    coordinates,
                    withScheduleLater = null, entityId = null,
                    sort = sortBranchBy, isBrandFiltering = false
                ), locationPickerBranchMapper
            )

        }
    }

    /**
     * An explicit map point wins. Otherwise the coordinates of the session's current address are
     * used, and if those are null the search runs without a sort order.
     */
    fun searchBranchByLocation(deliveryType: String?, latLng: Pair<Double, Double>?) {
        if (latLng != null) {
            searchBranch(deliveryType = deliveryType, coordinates = Coordinates(latLng.first, latLng.second))
        } else {
            searchBranch(deliveryType = deliveryType, coordinates = Session.provideCurrentAddress()?.coordinates)
        }
    }

    fun setLocationList(deliveryTimes: List<LocationPickerDialogFragment.AvailableDeliveryTime>?) {
        availableDeliveryTimes = deliveryTimes
    }

    fun setPickerItems(items: List<DcaDeliveryLocationPicker.ItemEntity>?) {
        pickerItems = items
    }

    fun setDeliveryZones(zones: List<DeliveryZone>?) {
        deliveryZones = zones
    }

    fun setSelectedTime(time: String?) {
        selectedTime = time
    }

    fun setUserLocation(location: Location?) {
        userLocation = location
    }

    fun setSelectedLatLng(latLng: Pair<Double, Double>?) {
        selectedLatLng = latLng
    }

    // Copies the distance details of the given item onto the selected picker item.
    fun updatePickerSelection(item: DcaDeliveryLocationPicker.ItemEntity?) {
        // Only the first row with isValid set is changed, and nothing happens when there are no
        // rows. The warning shows only when the distance parses above 1 and is visible, so a
        // visible "1.5" gives true and "1" gives false.
        pickerItems?.firstOrNull { it.isValid }?.let {
            it.distance = item?.distance
            it.isDistanceVisible = item?.isDistanceVisible
            it.showDistanceWarningMessage =
                if (item?.distance?.toDoubleOrNull().toDoubleOrZero() > 1
                    && item?.isDistanceVisible == true
                ) {
                    true
                } else {
                    false
                }
        }
    }

    fun applyPickerSelection() {
        // Requires pendingAddress, so saveAddressFromPlace must run first. The row is marked valid
        // so that updatePickerSelection targets it.
        val mapped = locationPickerMapper.apply(pendingAddress!!)
        mapped.isValid = true
        pickerItems = listOf(mapped)
    }

    fun addDeliveryMinutes(deliveryType: String?) {
        // Resets the schedule to now plus the zone's max delivery time. For example, 45 minutes at
        // 12:00 gives 12:45; with no matching zone it is simply now.
        val calendar = Calendar.getInstance()
        val maxDeliveryTime = getMaxDeliveryTime(deliveryType)
        if (maxDeliveryTime != null) {
            calendar.add(Calendar.MINUTE, maxDeliveryTime)
        }
        scheduledCalendar.time = calendar.time
    }

    fun loadCurrentAddress() {
        // Sends the cart's delivery address back through setAddress with the user's or guest's
        // details.
        updateProfileAddress(
            checkoutManager.getDeliveryAddress()
        )
    }

    /**
     * Rebuilds the BranchDay models from the screen's delivery times on every call. The first
     * field is left null, and each slot keeps its open flag.
     */
    fun getBranchDays(): List<BranchDay>? = availableDeliveryTimes?.map {
        BranchDay(
            null,
            it.day,
            it.startTime,
            it.endTime,
            it.isOpen,
            it.isOpenNow,
            it.timeRanges?.map { slot ->
                TimeSlot(slot.startTime, slot.endTime, slot.isOpen)
            }
        )
    }


    fun clearBasket() {
        launchInViewModelScopeSupervised {
            // The fetching state is set first; the clear result is then published as it is.
            val currentLiveData = clearBasketResult.startFetching()
            currentLiveData.setResult(checkoutManager.clearCartItems())
        }
    }

    fun getBranchById(branchId: String?, deliveryType: String?, coordinates: Coordinates? = null) {
        launchInViewModelScopeSupervised {
            if (branchId.isNullOrEmpty()) {
                // A missing id fails at once, without any request.
                branchByIdResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
            } else {
                // Coordinates from the caller win over those resolved for the delivery type. The
                // same nearest-first sort as searchBranch is built only when coordinates exist,
                // and entityId narrows the search to this branch.
                val currentCoordinates = coordinates ?: resolveCoordinates(deliveryType)
                val currentLiveData = branchByIdResult.startFetching()
                val sortBranchBy = currentCoordinates?.let {
                    listOf(
                        SortBranchBy(
                            BrandSortType.NEAREST.field,
                            BrandSortType.NEAREST.value, "distance",
                            listOf(
                                SortParam("latitude", it.lat.toString()),
                                SortParam("longitude", it.long.toString()),
                                SortParam("unit", "km"),
                                SortParam("mode", "min"),
                                SortParam("distance_type", "arc")
                            )
                        )
                    )
                }
                currentLiveData.setMapped(
                    checkoutManager.searchBranch(
                        0,
                        1000,
                        deliveryType,
                        currentCoordinates,
                        withScheduleLater = null,
                        entityId = branchId,
                        sort = sortBranchBy, isBrandFiltering = false
                    ), locationPickerBranchMapper
                )
            }
        }
    }

    fun updateLocationForType(deliveryType: String?, currentDeliveryType: String?, coordinates: Coordinates? = null) {
        // The stored branch is reused only when one is selected and the session's delivery type
        // still equals currentDeliveryType; otherwise a fresh search runs. The coordinates
        // argument reaches only getBranchById.
        if (!getSelectedBranchId().isNullOrEmpty() &&
            Session.provideDeliveryInformation()?.deliveryType == currentDeliveryType
        ) {
            getBranchById(getSelectedBranchId(), deliveryType, coordinates)
        } else {
            searchBranch(deliveryType = deliveryType, coordinates = resolveCoordinates(deliveryType))

        }
    }

    fun getAdjustedDate(selectedDate: Date?, deliveryType: String?): Date? {
        // Fits the date to the opening hours, using the branch days and the max delivery time,
        // then converts it; a null date gives null.
        return selectedDate?.adjustToOpeningTime(
            getBranchDays(), getMaxDeliveryTime(deliveryType)
        )?.convertDate()
    }


    fun isBranchAvailable(selectedBranch: String?, deliveryType: String?): Boolean {
        return checkoutManager.isBranchAvailable(selectedBranch, deliveryType)
    }
}
