/*
 * Drives the pickup-point step of checkout: it holds the form state for car plate, table number,
 * instructions and the delivery time choice, and on submit it saves that state and moves on. The
 * UI reads stateFlow, and dispatch either changes fields in that state or stores the effect as
 * uiEvent for the screen to act on. Delivery types load once from init, and delivery times come in
 * through setDeliveryTimes. submitCheckout checks whether the cart can be ordered for
 * deliveryDate, then sends analytics, saves delivery and guest data, updates the profile and
 * finally calls setAddress, which decides the next navigation effect.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import analytics.ecommerce2.AddShippingInfoEvent
import app.profile.AccessState
import app.base2.BaseViewModel
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.BranchDay
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail
import app.commerce.addMinutes
import app.commerce.addressToModel
import app.commerce.cartItemToAnalytics
import app.commerce.clampToOpeningHours
import app.commerce.findBranchDay
import app.commerce.getEarliestDeliveryTime
import app.commerce.getOpeningStatus
import app.commerce.isCartPreOrderable
import app.checkout5.DeliveryType
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.isToday
import app.extensions.parseDate
import app.extensions.toWeekdayName
import app.ui.ext.formatShippingTier
import dateutils.toDeliveryDate
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper
import app.R
import app.ui.text.UiText
import app.ui.ext2.launchInViewModelScope

class StepperPickupPointViewModel(
    private val checkoutManager: CartService,
    private val accountManager: AccountApi,
    private val deliveryTypeMapper: Mapper<List<BranchCode>, List<ChooseTypeItem>>
) : BaseViewModel() {

    /**
     * The single source of UI state; every change goes through state.update so concurrent writes
     * are applied one after another on the latest value.
     */
    private val state = MutableStateFlow(StepperPickupPointUiState())
    val stateFlow = state.asStateFlow()

    /**
     * Seeded from the saved session delivery information; loadDeliveryTypes, setAddress, the saved
     * delivery information and the analytics event all read it.
     */
    private var deliveryType: String? =
        Session.provideDeliveryInformation()?.deliveryType
    private var scheduleOnly = false
    /**
     * Starts from the cart's contactless flag, and saveGuestInformation writes it back as
     * contactlessDelivery.
     */
    private var cashOnly = checkoutManager.isContactlessDelivery()
    /**
     * Starts from the cart's cutlery flag, and saveGuestInformation writes it back as needCutlery.
     */
    private var editable = checkoutManager.isCutleryNeeded()
    private var deliveryDate: Date? = null
    /**
     * Holds the id of the selected delivery time option, such as "DELIVER_NOW", and is saved by
     * saveDeliveryInformation.
     */
    private var deliveryTime: String? =
        Session.provideDeliveryInformation()?.deliveryTime

    /**
     * synchronizeWithCheckout runs first so the date/time visibility is set before
     * loadDeliveryTypes starts its coroutine; the delivery types are marked selected against
     * deliveryType as it stands when they arrive.
     */
    init {
        synchronizeWithCheckout()
        loadDeliveryTypes()
    }

    /**
     * True only when isGiftOrder() returns true; a null result counts as false.
     */
    val isStoreClosed
        get() = checkoutManager.isGiftOrder() == true

    /**
     * The car plate goes into the session and the table number into account preferences before any
     * check, so they are kept even when the submit is blocked by an error.
     */
    fun submitCheckout() {
        Session.setCarPlate(stateFlow.value.carPlateNumber)

        saveAccountPreference()

        // The save path runs when the cart can be ordered for the chosen date (or for now), or
        // when isStoreClosed is true.
        if (!isCartDeliverable && !isStoreClosed) {
            if (getCart()?.isCartPreOrderable(deliveryDate) == true && !isCartDeliverable) {
                dispatch(
                    PickupPointEffect.ShowFlashBar(
                        uiText = UiText.ResourceString(resId = R.string.cart_preorder_error)
                    )
                )
            } else {
                // When there is no saved date, or it is before the chosen date (or now if none is
                // chosen), nothing is shown and the submit ends silently.
                val savedDeliveryDate = Session.provideDeliveryInformation()?.deliveryDate
                if (savedDeliveryDate != null && !savedDeliveryDate.before(deliveryDate ?: Calendar.getInstance().time)) {
                    dispatch(
                        PickupPointEffect.ShowFlashBar(
                            uiText = UiText.ResourceString(resId = R.string.delivery_date_error)
                        )
                    )
                }
            }
        } else {
            // Analytics go out first, then delivery and guest data are saved, and updateUser runs
            // last because it starts the async chain that ends in setAddress.
            emitCartRequest()
            saveDeliveryInformation()
            saveGuestInformation()
            updateUser()
        }
    }

    /**
     * Date picker, quick info and input changes only edit state fields; any other effect is stored
     * as uiEvent for the screen to handle.
     */
    fun dispatch(event: PickupPointEffect) {
        when {
            event is PickupPointEffect.ShowDatePicker -> {
                state.update {
                    it.copy(isDatePickerVisible = event.visible)
                }
            }
            event is PickupPointEffect.ShowQuickInfoBottomSheet -> {
                state.update {
                    it.copy(
                        showQuickInformationBottomSheet = event.visible,
                        quickInfoTitle = event.title,
                        quickInfoDesc = event.desc
                    )
                }
            }
            event is PickupPointEffect.InputChange -> {
                when (val change = event.inputChange) {
                    is PickupPointInputChange.DeliveryInstructions -> state.update {
                        it.copy(deliveryInstructions = change.value)
                    }
                    is PickupPointInputChange.CarPlateNumber -> state.update {
                        it.copy(carPlateNumber = change.value)
                    }
                    is PickupPointInputChange.TableNumber -> state.update {
                        it.copy(tableNumber = change.value)
                    }
                }
            }
            else -> {
                state.update { state ->
                    state.copy(uiEvent = event)
                }
            }
        }
    }
    /**
     * For example, with options [DELIVER_NOW, SCHEDULE_LATER] and SCHEDULE_LATER chosen, the
     * picker opens and only the second item is marked selected; a blocked DELIVER_NOW leaves both
     * the selection and deliveryTime unchanged.
     */
    fun selectDeliveryOption(deliveryOption: String?) {
        if (deliveryOption == "DELIVER_NOW" && hasMadeToOrderItems()) {
            dispatch(
                PickupPointEffect.ShowFlashBar(
                    uiText = UiText.ResourceString(
                        resId = R.string.delivery_availability_madetoorder
                    )
                )
            )
            return
        } else if (deliveryOption == "DELIVER_NOW") {
            // Choosing delivery now drops any scheduled date, so saveDeliveryInformation stores a
            // null date.
            deliveryDate = null
            dispatch(PickupPointEffect.ShowDatePicker(false))
        } else if (deliveryOption == "SCHEDULE_LATER") {
            dispatch(PickupPointEffect.ShowDatePicker(true))
        }

        val updatedList = state.value.deliveryTimes.map { item ->
            item.copy(selected = item.id == deliveryOption)
        }

        setDeliveryTimes(updatedList)
        deliveryTime = deliveryOption
    }

    fun setDeliveryDate(date: Date?) {
        deliveryDate = date
    }

    fun setCashOnly(cashOnly: Boolean) {
        this.cashOnly = cashOnly
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    /**
     * Both fields are assigned before the state update, because isInRestaurant reads
     * this.deliveryType and must see the new value.
     */
    fun setDeliveryType(
        deliveryType: String? = Session.provideDeliveryInformation()?.deliveryType,
        scheduleOnly: Boolean = false
    ) {
        this.scheduleOnly = scheduleOnly
        this.deliveryType = deliveryType

        state.update {
            // SELF_PICKUP hides both the car plate and table inputs; IN_RESTAURANT shows only the
            // table input; any other type shows only the car plate input.
            val isSelfPickup = deliveryType == DeliveryType.SELF_PICKUP.code
            val isInRestaurant = this.isInRestaurant
            it.copy(
                carPlateNumber = checkoutManager.getCarPlate() ?: "",
                isCarPlateInputVisible = !isSelfPickup && !isInRestaurant,
                tableNumber = accountManager.getCountryCode(),
                isTableNumberInputVisible = isInRestaurant,
                deliveryInstructions = checkoutManager.getGuestInformation()?.note ?: Session.provideCurrentAddress()?.note ?: "",
                switchNeedCutleryVisible = !scheduleOnly,
                switchContactlessDeliveryVisible = !scheduleOnly
            )
        }
    }

    /**
     * Final step of submit: scheduleOnly skips the address save and goes straight to the next
     * step, and isStoreClosed ends the activity; both checks come before any network call.
     */
    private fun setAddress() = launchInViewModelScope {

        if (scheduleOnly) {
            dispatch(
                PickupPointEffect.NavigateToNextStep
            )
            return@launchInViewModelScope
        }

        if (isStoreClosed) {
            dispatch(
                PickupPointEffect.FinishActivity
            )
            return@launchInViewModelScope
        }

        // Session address fields take priority; each field that is missing falls back to the
        // selected branch's city, country, address, coordinates or name.
        val deliveryParams = DcaDeliveryDetail.DeliveryParams(
            null,
            location = Session.provideCurrentAddress()?.addressToModel(),
            identifier = Session.provideCurrentAddress()?.identifier,
            note = Session.provideCurrentAddress()?.note
        )

        val contact = checkoutManager.getContactDetailsState()

        checkoutManager.setAddress(
            firstName = contact?.firstName,
            lastName = contact?.lastName,
            phone = contact?.phoneNumber,
            mail = contact?.email,
            building = deliveryParams.location?.building,
            city = deliveryParams.location?.city
                ?: getBranchItem()?.city?.name,
            countryId = deliveryParams.location?.countryId
                ?: getBranchItem()?.country,
            postCode = deliveryParams.location?.postcode,
            street = deliveryParams.location?.street
                ?: getBranchItem()?.address,
            note = deliveryParams.note ?: checkoutManager.getOrderNumber(),
            area = deliveryParams.location?.area,
            coordinates = Coordinates(
                lat = deliveryParams.location?.latLng?.latitude ?: getBranchItem()?.location?.lat?.toDoubleOrNull(),
                long = deliveryParams.location?.latLng?.longitude ?: getBranchItem()?.location?.long?.toDoubleOrNull(),
            ),
            identifier = deliveryParams.identifier ?: getBranchItem()?.name,
            carPlate = state.value.carPlateNumber,
            needCutlery = checkoutManager.isCutleryNeeded(),
            contactlessDelivery = checkoutManager.isContactlessDelivery(),
            shipmentMethod = deliveryType
        )
            .doOnSuccess {
                dispatch(
                    PickupPointEffect.NavigateToNextStep
                )
            }
            .doOnError {
                // Only ApiDataHolderError closes the activity; every other failure still moves to
                // the next step, as success does.
                if (it is DcaError.ApiDataHolderError<*>) {
                    dispatch(PickupPointEffect.FinishActivity)
                } else {
                    dispatch(PickupPointEffect.NavigateToNextStep)
                }
            }
    }

// ------------------------------------------------------------------------------------------------
// Private
// ------------------------------------------------------------------------------------------------

    private val isCartDeliverable: Boolean
        get() = (getCart()?.let {
            if (deliveryDate != null) {
                it.isCartPreOrderable(deliveryDate)
            } else {
                it.isCartPreOrderable(Calendar.getInstance().time)
            }
        } ?: false)


    /**
     * True only when today's cutoff is known, the date falls today and the current time is already
     * past the cutoff.
     */
    private fun pastCutoff(date: Date?): Boolean =
        if (getCutoffTime() != null && date?.isToday() == true)
            Calendar.getInstance().time?.after(getCutoffTime()) == true
        else
            false

    private val isInRestaurant: Boolean
        get() {
            return deliveryType == DeliveryType.IN_RESTAURANT.code
        }

    /**
     * Returns the first cart item whose product is flagged made-to-order, or null when there is
     * none or no cart.
     */
    private val cartHasMadeToOrderItems: CartItem?
        get() = getCart()?.items?.firstOrNull { it.product?.madeToOrder?.isMadeToOrder == true }

    private fun hasMadeToOrderItems(): Boolean {
        return cartHasMadeToOrderItems != null
    }

    private fun getBranchItem(): BranchItem? {
        return checkoutManager.getSelectedBranch()
    }

    private fun saveDeliveryInformation() {
        accountManager.setDeliveryInformation(
            DeliveryInformation(
                deliveryDate = deliveryDate,
                deliveryType = deliveryType,
                deliveryTime = deliveryTime
            )
        )
    }

    /**
     * Contact fields are copied from the existing guest information, while the note, plate and the
     * two flags are replaced with the current form values.
     */
    private fun saveGuestInformation() {
        val guestInformation = checkoutManager.getGuestInformation()

        checkoutManager.setGuestInformation(
            GuestInformation(
                name = guestInformation?.name,
                lastName = guestInformation?.lastName,
                phoneNumber = guestInformation?.phoneNumber,
                email = guestInformation?.email,
                note = stateFlow.value.deliveryInstructions,
                plateNumber = stateFlow.value.carPlateNumber,
                needCutlery = editable,
                contactlessDelivery = cashOnly
            )
        )
    }

    private fun saveAccountPreference() {
        accountManager.setCountryCode(stateFlow.value.tableNumber)
    }

    fun setDeliveryTimes(deliveryTimes: List<ChooseTypeItem>) {
        state.update {
            it.copy(deliveryTimes = deliveryTimes)
        }
    }

    private fun emitCartRequest() {
        // No event is sent when the cart or its item list is null.
        buildCartRequest()?.let {
            dispatch(PickupPointEffect.SendEecEvent(it))
        }
    }

    private fun synchronizeWithCheckout() {
        state.update {
            // Visibility mirrors checkoutManager.isCartEmpty() exactly as it is when the view
            // model is created.
            it.copy(
                isDateTimeSelectionVisible =  checkoutManager.isCartEmpty()
            )
        }
    }

    private fun validateDeliveryDate(date: Date?) {
        // A date that is today and past the cutoff is swapped for the first valid opening-based
        // date, which may be null.
        if (pastCutoff(date)) applyDeliveryDate(firstValidDeliveryDate())
        else applyDeliveryDate(date)
    }

    private fun applyDeliveryDate(date: Date?) {
        // defaultDate changes only for a non-null date, but deliveryDate is always replaced, so a
        // null clears the chosen date while the picker keeps its last default.
        date?.let { value -> state.update { it.copy(defaultDate = value) } }
        deliveryDate = date
    }

    /**
     * setAddress runs whether or not the profile update succeeds; a logged-in user without a first
     * or last name gets an Error effect, and setAddress is not reached.
     */
    private fun updateUser() = launchInViewModelScope {
        dispatch(PickupPointEffect.Loading)

        if (Session.isLoggedIn()) {
            val user = Session.provideUser()

            if (!user?.firstName.isNullOrEmpty() && !user?.lastName.isNullOrEmpty()) {
                // The emptiness checks above make these !! assertions hold.
                accountManager.updateProfile(
                    firstName = user?.firstName!!,
                    lastName = user.lastName!!,
                    email = user.email,
                    carPlate = stateFlow.value.carPlateNumber,
                    birthday = user.birthday,
                    gender = user.gender,
                    consentLoyalty = user.consentLoyalty,
                    customComoCustomAttribute = user.comoCustomAttributes
                )
                    .doOnSuccess {
                        setAddress()
                    }
                    .doOnError {
                        setAddress()
                    }
            } else {
                dispatch(PickupPointEffect.Error(errorMapper.createUnknownError()))
            }
        } else {
            setAddress()
        }
    }

    /**
     * A null date stays null; otherwise the date is clamped into the branch's opening hours with
     * the zone's maximum delivery minutes and converted with toDeliveryDate.
     */
    private fun findNextAvailableDate(selectedDate: Date?): Date? {
        return selectedDate?.let { date ->
            date.clampToOpeningHours(
                getBranchDays(),
                getMaxDeliveryTime()?.toInt()
            )
        }?.toDeliveryDate()
    }

    private fun getBranchDays(): List<BranchDay>? {
        return getBranchItem()?.days
    }

    private fun getBrandName(): String? {
        return checkoutManager.observeSelectedBranch().value?.brand?.firstOrNull()?.name
    }

    private fun getCart(): Cart? {
        return checkoutManager.getCurrentCart()
    }

    private fun getCutoffTime(): Date? {
        // Today's weekday name picks the matching branch day, and that day's end time, parsed with
        // the ISO-like pattern, is the cutoff; a missing day or unparseable end gives null.
        val day = Calendar.getInstance().time.toWeekdayName().findBranchDay(getBranchDays())

        return day?.end.parseDate("yyyy-MM-dd'T'HH:mm:ss")
    }

    private fun loadDeliveryTypes() = launchInViewModelScope {
        dispatch(PickupPointEffect.Loading)

        accountManager.getBranchCodes()
            .doOnSuccess { branchCodes ->

                val deliveryTypes = deliveryTypeMapper.apply(branchCodes)

                // Each mapped type is marked selected when its id equals the current deliveryType,
                // so at most the matching types are highlighted.
                state.update {
                    it.copy(
                        deliveryTypes = deliveryTypes.map { type ->
                            type.copy(
                                selected = type.id == deliveryType
                            )
                        }
                    )
                }

                // None replaces the Loading effect set at the start.
                dispatch(PickupPointEffect.None)
            }
            .doOnError {
                dispatch(PickupPointEffect.Error(it))
            }
    }

    private fun getMaxDeliveryTime(): String? {
        // Returned as text, and callers convert it back with toInt().
        return getBranchItem()?.selectedDeliveryZone?.maxDeliveryTime?.toString()
    }

    /**
     * A null date gives a null status, which matches no branch in adjustDeliveryDate.
     */
    private fun getDeliveryStatus(selectedDate: Date?): AccessState? {
        return selectedDate?.let { date ->
            date.getOpeningStatus(
                getBranchDays(),
                getMaxDeliveryTime()?.toInt()
            )
        }
    }

    private fun buildCartRequest(): AddShippingInfoEvent? {
        return getCart()?.let { cart ->
            cart.items?.map {
                it.cartItemToAnalytics(getBrandName())
            }
        }?.let {
            AddShippingInfoEvent(
                items = it,
                shippingTier = formatShippingTier(deliveryType),
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = getBranchItem()?.id,
                deliveryType = deliveryType,
                deliveryTime = Session.provideDeliveryInformation()?.deliveryDate?.toString()
            )
        }
    }

    /**
     * For example, open days starting tomorrow at 09:00 and 11:00 with a 30-minute maximum give
     * tomorrow at 09:30; starts already past, closed days and unparseable starts are skipped, and
     * no candidate gives null.
     */
    private fun firstValidDeliveryDate(): Date? {
        return getBranchDays()?.filter {
            it.isOpen == true
        }?.mapNotNull {
            it.start.parseDate("yyyy-MM-dd'T'HH:mm:ss")
        }?.filter {
            it.after(Calendar.getInstance().time)
        }?.sortedWith(DateComparator())?.firstOrNull()?.addMinutes(getMaxDeliveryTime()?.toInt())
    }

// ------------------------------------------------------------------------------------------------
// Getters
// ------------------------------------------------------------------------------------------------

    fun getCashOnly() = cashOnly

    fun getEditable() = editable

// ------------------------------------------------------------------------------------------------
// utils
// ------------------------------------------------------------------------------------------------

    private class DateComparator : Comparator<Date> {

        /**
         * Natural chronological order, so the earliest date sorts first.
         */
        override fun compare(dt1: Date, dt2: Date): Int = compareValues(dt1, dt2)

    }

    /**
     * Recomputes deliveryDate from the branch status; when deliveryDate is null, or the status
     * matches no branch, nothing changes.
     */
    fun adjustDeliveryDate() {
        val date = deliveryDate

        when {
            // A future date during closed hours moves to the next opening window, then gets the
            // cutoff check. Because this branch comes first, a later time today also goes here.
            getDeliveryStatus(date) == AccessState.CLOSED_AT_THIS_TIME &&
                    (date?.after(Calendar.getInstance().time) == true) -> {

                date.let { value ->
                    findNextAvailableDate(value)?.let { next ->
                        validateDeliveryDate(next)
                    }
                }
            }

            // An open date, or a closed-now date today that is not in the future, is moved to the
            // earliest delivery time from the date plus the maximum delivery minutes, then checked
            // against the cutoff.
            getDeliveryStatus(date) == AccessState.OPEN ||
                    (getDeliveryStatus(date) == AccessState.CLOSED_AT_THIS_TIME &&
                            date != null && date.isToday()) -> {

                date?.let { value ->
                    value.getEarliestDeliveryTime(
                        getMaxDeliveryTime()?.toInt()
                    )?.also { it.toDeliveryDate().let { test ->
                        validateDeliveryDate(test)
                    } }
                }
            }
            // On a fully closed day, deliveryDate becomes the first valid opening-based date,
            // which may be null.
            getDeliveryStatus(date) == AccessState.CLOSED -> {
                applyDeliveryDate(firstValidDeliveryDate())
            }
        }
    }
}
