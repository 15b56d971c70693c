/*
 * Drives the door-delivery step of checkout. It keeps an address form, a delivery-type choice and
 * a delivery date, and checks that date against the selected branch's opening days and its
 * delivery zone's maxDeliveryTime. On continue it writes analytics, delivery information and guest
 * information, then saves the address through the cart service and, once that succeeds, through
 * the account API. Every result reaches the screen through one state flow: sendEffect folds
 * date-picker and bottom-sheet effects into their own state fields and puts all other effects into
 * uiEvent.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery

import analytics.ecommerce2.AddShippingInfoEvent
import app.account.api.AccountApi
import app.account.api.CartService
import app.address.AddressEvent
import app.address.add.AddAddressUiState
import app.base2.BaseViewModel
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.checkout5.DeliveryLocation
import app.commerce.addressToModel
import app.commerce.cartItemToAnalytics
import app.commerce.clampToOpeningHours
import app.commerce.addMinutes
import app.commerce.findBranchDay
import app.commerce.getEarliestDeliveryTime
import app.commerce.getOpeningStatus
import app.commerce.isCartPreOrderable
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.isToday
import app.extensions.parseDate
import app.extensions.toWeekdayName
import app.mapper.Mapper
import app.profile.AccessState
import app.resources2.ResourceIds
import dateutils.toDeliveryDate
import app.ui.ext.formatShippingTier
import app.ui.ext2.launchInViewModelScopeSupervised
import app.ui.text.UiText
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.BranchDay
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The account API and cart service are the only data sources besides the static Session.
 * deliveryTypeMapper turns the branch codes fetched at start-up into the list of selectable
 * delivery types.
 */
@Suppress("TooManyFunctions")
class StepperDoorDeliveryViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    private val deliveryTypeMapper: Mapper<List<BranchCode>, List<ChooseTypeItem>>
) : BaseViewModel() {
    /**
     * The single mutable UI state. Form edits, location picks, delivery lists, dates and effects
     * all replace it through update { copy(...) }.
     */
    private val _uiState = MutableStateFlow(StepperDoorDeliveryUiState())
    val uiState: StateFlow<StepperDoorDeliveryUiState> = _uiState.asStateFlow()

    private val accountApi = accountManager
    private val cartService: CartService = checkoutManager

    /**
     * Holds the id of the chosen delivery type, such as "DELIVER_NOW". It starts from the
     * session's stored deliveryTime and is saved again by saveDeliveryInformation.
     */
    private var selectedDeliveryTime: String? = null
    /**
     * Public and writable from outside. It is also rewritten by updateSelectedDate and cleared by
     * choosing "DELIVER_NOW". A null value means no scheduled date, and the pre-order check then
     * uses the current time.
     */
    var selectedDate: Date? = null
    /**
     * When false, saveDeliveryAddress takes the guest path even for a logged-in user.
     */
    var useAccountDetails: Boolean = true
    var isDefault: Boolean = true
    /**
     * Seeded from the cart's contactless flag and later sent as contactlessDelivery in
     * saveGuestInformation.
     */
    var storeCreditUsed: Boolean = checkoutManager.isContactlessDelivery()
    /**
     * Seeded from the cart's cutlery flag and later sent as needCutlery in saveGuestInformation.
     */
    var couponApplied: Boolean = checkoutManager.isCutleryNeeded()

    /**
     * True only for a logged-in session whose current address carries the same "Guest Address"
     * identifier that the guest path in saveDeliveryAddress writes.
     */
    private fun isLoggedInWithGuestAddress(): Boolean =
        (Session.provideCurrentAddress()?.identifier == "Guest Address") && Session.isLoggedIn()

    /**
     * The stored delivery time is restored before anything reads it. The form is then filled from
     * the session address, and the branch codes load asynchronously, so deliveryTypes stays at its
     * default until that call returns.
     */
    init {
        val deliveryInformation = Session.provideDeliveryInformation()
        selectedDeliveryTime = deliveryInformation?.deliveryTime
        updateDateTimeSelectionVisibility()
        updateAddressState()
        loadDeliveryTypes()
    }

    /**
     * Applies one form edit to the address state. Only the six listed events change a field. For
     * example, OnCityChange("X") replaces city with "X" and keeps the other fields, while any
     * other AddressEvent stores the form unchanged.
     */
    fun onAddressAction(uiActions: AddressEvent) {
        val addressState = uiState.value.addAddressUiState
        val newAddressState = when (uiActions) {
            is AddressEvent.OnAddressNameChange -> {
                addressState.copy(addressName = uiActions.value)
            }

            is AddressEvent.OnBuildNameChange -> {
                addressState.copy(buildingName = uiActions.value)
            }

            is AddressEvent.OnCityChange -> {
                addressState.copy(city = uiActions.value)
            }

            is AddressEvent.OnAreaChange -> {
                addressState.copy(area = uiActions.value)
            }

            is AddressEvent.OnStreetChange -> {
                addressState.copy(street = uiActions.value)
            }

            is AddressEvent.OnDeliveryInstChange -> {
                addressState.copy(note = uiActions.value)
            }

            else -> addressState
        }
        _uiState.update { it.copy(addAddressUiState = newAddressState) }
    }

    /**
     * Uses selectedDate when one is set and the current time otherwise. With no cart it reports
     * false, which sends onContinue into its error branch.
     */
    private fun isCartPreOrderable(): Boolean {
        return currentCart()?.let { cart ->
            if (selectedDate != null) {
                cart.isCartPreOrderable(selectedDate)
            } else {
                cart.isCartPreOrderable(Calendar.getInstance().time)
            }
        } ?: false
    }

    /**
     * True only when today's closing time can be found, the date falls on today and the current
     * time is already past that closing time. A null date or a missing branch day gives false.
     */
    private fun isPastClosingTimeToday(selectedDate: Date?): Boolean {
        return if (closingTime() != null && selectedDate != null && selectedDate.isToday()) {
            val currentTime = Calendar.getInstance().time
            return currentTime.after(closingTime())
        } else {
            false
        }
    }

    /**
     * A missing cart or item list counts as having no made-to-order items.
     */
    private fun hasMadeToOrderItems(): Boolean {
        val cart = currentCart() ?: return false
        return cart.items?.any { it.product?.madeToOrder?.isMadeToOrder == true } == true
    }

    private fun selectedBranch(): BranchItem? {
        return cartService.getSelectedBranch()
    }

    private fun contactDetailsState(): DcaContactDetails.Entity? {
        return cartService.getContactDetailsState()
    }

    /**
     * Runs after the cart address has been saved. A logged-in user who uses account details gets a
     * new account address when the current one is the guest address, and an edited account address
     * otherwise. Everyone else gets a local default address with id "-1" and the "Guest Address"
     * identifier, filled from the checkout contact details.
     */
    private fun saveDeliveryAddress() {
        val addAddressState = uiState.value.addAddressUiState
        val isLoggedIn = useAccountDetails && Session.isLoggedIn()

        val userPhone = Session.provideUser()?.phone

        when {
            // The two account paths send their own navigation effect once the network call ends.
            // Only the guest path below navigates right away.
            isLoggedIn && isLoggedInWithGuestAddress() -> addAddress()
            isLoggedIn && !isLoggedInWithGuestAddress() -> editAddress()
            else -> {
                val contactDetails = contactDetailsState()
                val lat = addAddressState.latLng?.latitude
                val lng = addAddressState.latLng?.longitude
                val coordinates = Coordinates(lat = lat, long = lng)
                accountApi.setDefaultAddress(
                    Address(
                        id = "-1",
                        firstName = contactDetails?.firstName,
                        lastName = contactDetails?.lastName,
                        phone = contactDetails?.phoneNumber,
                        email = contactDetails?.email,
                        building = addAddressState.buildingName,
                        city = addAddressState.city,
                        isDefault = isDefault,
                        countryId = addAddressState.countryCode,
                        postcode = addAddressState.postCode,
                        street = addAddressState.street,
                        note = addAddressState.note,
                        area = addAddressState.area,
                        coordinates = coordinates,
                        identifier = "Guest Address"
                    )
                )
                sendEffect(DoorDeliveryEffect.NavigateToNextStep)
            }
        }
    }

    /**
     * Keeps the delivery type already in the session and replaces only the date and the chosen
     * delivery-time id.
     */
    private fun saveDeliveryInformation() {
        accountApi.setDeliveryInformation(
            information = DeliveryInformation(
                selectedDate,
                Session.provideDeliveryInformation()?.deliveryType,
                selectedDeliveryTime
            )
        )
    }

    /**
     * Contact fields come from the guest information already stored. Only the note and the two
     * delivery flags are taken from this screen.
     */
    private fun saveGuestInformation() {
        val addAddressState = uiState.value.addAddressUiState
        val oldGuestInfo = cartService.getGuestInformation()
        val guestInformation = GuestInformation(
            name = oldGuestInfo?.name,
            lastName = oldGuestInfo?.lastName,
            phoneNumber = oldGuestInfo?.phoneNumber,
            email = oldGuestInfo?.email,
            note = addAddressState.note,
            plateNumber = oldGuestInfo?.plateNumber,
            needCutlery = couponApplied,
            contactlessDelivery = storeCreditUsed
        )
        cartService.setGuestInformation(guestInformation)
    }

    private fun sendShippingInfoEvent() {
        buildShippingInfoEvent()?.let {
            sendEffect(DoorDeliveryEffect.SendEecEvent(it))
        }
    }

    /**
     * Fills the whole form from the session's current address, with missing values becoming empty
     * strings. For a logged-in user on the guest address, the name field shows the street rather
     * than the fixed guest identifier.
     */
    private fun updateAddressState() {
        val address = Session.provideCurrentAddress()

        _uiState.update {
            val isLoggedIn = Session.isLoggedIn()
            it.copy(
                addAddressUiState = AddAddressUiState(
                    addressName = (
                        if (isLoggedInWithGuestAddress()) {
                            address?.street
                        } else {
                            address?.identifier
                        }
                        ).orEmpty(),
                    addressNameInputVisibility = false,
                    addressNameClickableInputVisibility = isLoggedIn,
                    city = address?.city.orEmpty(),
                    area = address?.area.orEmpty(),
                    street = address?.street.orEmpty(),
                    buildingName = address?.building.orEmpty(),
                    note = address?.note.orEmpty(),
                    postCode = address?.postcode.orEmpty(),
                    countryCode = address?.countryId.orEmpty(),
                    latLng = address?.addressToModel()?.latLng
                )
            )
        }
    }

    /**
     * Returns after a FinishActivity effect for gift orders, so no address is written. Otherwise
     * each empty form field falls back to branch or order data. For example, a blank street
     * becomes the selected branch's address, and a blank note becomes the order number.
     */
    private fun setAddress() {
        launchInViewModelScopeSupervised {
            if (cartService.isGiftOrder() == true) {
                sendEffect(DoorDeliveryEffect.FinishActivity)
                return@launchInViewModelScopeSupervised
            }
            sendEffect(DoorDeliveryEffect.Loading)
            val contactDetails = contactDetailsState()
            val addAddressState = uiState.value.addAddressUiState
            val city = addAddressState.city.ifEmpty { selectedBranch()?.city?.name }
            val countryCode = addAddressState.countryCode.ifEmpty { selectedBranch()?.country }
            val street = addAddressState.street.ifEmpty { selectedBranch()?.address }
            val note = addAddressState.note.ifEmpty { cartService.getOrderNumber() }
            val lat = addAddressState.latLng?.latitude
            val lng = addAddressState.latLng?.longitude
            val coordinates = Coordinates(lat = lat, long = lng)
            val addressName = addAddressState.addressName.ifEmpty { selectedBranch()?.name }
            val deliveryInformation = Session.provideDeliveryInformation()

            cartService.setAddress(
                firstName = contactDetails?.firstName,
                lastName = contactDetails?.lastName,
                phone = contactDetails?.phoneNumber,
                mail = contactDetails?.email,
                building = addAddressState.buildingName,
                city = city,
                countryId = countryCode,
                postCode = addAddressState.postCode,
                street = street,
                note = note,
                area = addAddressState.area,
                coordinates = coordinates,
                identifier = addressName,
                carPlate = null,
                needCutlery = cartService.isCutleryNeeded(),
                contactlessDelivery = cartService.isContactlessDelivery(),
                shipmentMethod = deliveryInformation?.deliveryType
            )
                .doOnSuccess {
                    saveDeliveryAddress()
                }.doOnError {
                    // An ApiDataHolderError closes the flow. Any other failure still moves on to
                    // the next step without saving the account address.
                    if (it is DcaError.ApiDataHolderError<*>) {
                        sendEffect(DoorDeliveryEffect.FinishActivity)
                    } else {
                        sendEffect(DoorDeliveryEffect.NavigateToNextStep)
                    }
                }
        }
    }

    /**
     * The date and time selection is shown exactly when the cart service reports an empty cart.
     */
    private fun updateDateTimeSelectionVisibility() {
        _uiState.update {
            it.copy(
                isDateTimeSelectionVisible = cartService.isCartEmpty()
            )
        }
    }

    /**
     * Replaces the entire form rather than merging into it, so edits typed earlier are lost. A
     * null location leaves every field empty.
     */
    fun updateLocation(
        location: DeliveryLocation?,
        name: String?,
        nameInputVisibility: Boolean = false
    ) {
        _uiState.update {
            val isLoggedIn = Session.isLoggedIn()
            it.copy(
                addAddressUiState = AddAddressUiState(
                    addressName = name.orEmpty(),
                    addressNameInputVisibility = nameInputVisibility,
                    addressNameClickableInputVisibility = isLoggedIn,
                    city = location?.city.orEmpty(),
                    area = location?.area.orEmpty(),
                    street = location?.street.orEmpty(),
                    buildingName = location?.building.orEmpty(),
                    note = location?.note.orEmpty(),
                    postCode = location?.postcode.orEmpty(),
                    countryCode = location?.countryId.orEmpty(),
                    latLng = location?.latLng
                )
            )
        }
    }

    /**
     * A date that falls today after closing time is moved to the next open branch day.
     */
    private fun applyDeliveryDate(deliveryDate: Date?) {
        if (isPastClosingTimeToday(deliveryDate)) {
            val nextDate = nextOpenDeliveryDate()
            updateSelectedDate(nextDate)
        } else {
            updateSelectedDate(deliveryDate)
        }
    }

    private fun currentCart(): Cart? {
        return cartService.getCurrentCart()
    }

    /**
     * Gives null when there is no date or the clamp finds no slot. Otherwise the clamped date is
     * converted with toDeliveryDate.
     */
    private fun clampedDeliveryDate(selectedDate: Date?): Date? {
        return selectedDate?.let {
            val clampedDate = selectedDate.clampToOpeningHours(
                branchDays(),
                maxDeliveryTime()?.toInt()
            )
            return clampedDate?.let { clampedDate.toDeliveryDate() }
        }
    }

    private fun branchDays(): List<BranchDay>? {
        return selectedBranch()?.days
    }

    /**
     * Looks up the branch entry for today's weekday name and parses its end timestamp. Callers
     * compare the whole parsed value, date part included, against the current time.
     */
    private fun closingTime(): Date? {
        val currentTime = Calendar.getInstance().time
        val currentDayName = currentTime.toWeekdayName()
        val closingDay = currentDayName.findBranchDay(
            branchDays = branchDays()
        )
        return closingDay?.end.parseDate("yyyy-MM-dd'T'HH:mm:ss")
    }

    /**
     * The id and names come from the session's current address and the phone from the session
     * user. Everything else comes from the form. Success and failure both move on to the next
     * step.
     */
    private fun editAddress() {
        launchInViewModelScopeSupervised {
            val currentAddress = uiState.value.addAddressUiState
            sendEffect(DoorDeliveryEffect.Loading)

            val address = Session.provideCurrentAddress()
            val id = address?.id
            val firstName = address?.firstName
            val lastName = address?.lastName
            val userPhone = Session.provideUser()?.phone
            val lat = currentAddress.latLng?.latitude
            val lng = currentAddress.latLng?.longitude

            accountApi.updateAddress(
                id = id,
                name = firstName,
                lastName = lastName,
                phone = userPhone,
                buildingName = currentAddress.buildingName,
                city = currentAddress.city,
                countryCode = currentAddress.countryCode,
                isDefault = isDefault,
                postcode = currentAddress.postCode,
                street = currentAddress.street,
                note = currentAddress.note,
                area = currentAddress.area,
                lat = lat,
                long = lng,
                addressIdentifier = currentAddress.addressName
            ).doOnSuccess {
                sendEffect(DoorDeliveryEffect.NavigateToNextStep)
            }.doOnError {
                sendEffect(DoorDeliveryEffect.NavigateToNextStep)
            }
        }
    }

    /**
     * Reads the current value of the observed branch rather than getSelectedBranch, and takes only
     * the first brand's name.
     */
    private fun brandName(): String? {
        return cartService.observeSelectedBranch().value?.brand?.firstOrNull()?.name
    }

    /**
     * The Loading effect is replaced by None on success or by Error carrying the failure.
     */
    private fun loadDeliveryTypes() {
        launchInViewModelScopeSupervised {
            sendEffect(DoorDeliveryEffect.Loading)
            accountApi
                .getBranchCodes()
                .doOnSuccess { listBranchCodes ->
                    _uiState.update {
                        it.copy(deliveryTypes = deliveryTypeMapper.apply(listBranchCodes))
                    }
                    sendEffect(DoorDeliveryEffect.None)
                }.doOnError {
                    sendEffect(DoorDeliveryEffect.Error(it))
                }
        }
    }

    /**
     * Kept as text and converted back with toInt by each caller. A missing branch, zone or limit
     * gives null.
     */
    private fun maxDeliveryTime(): String? {
        return selectedBranch()?.selectedDeliveryZone?.maxDeliveryTime?.toString()
    }

    private fun openingStatus(selectedDate: Date?): AccessState? {
        return selectedDate?.let {
            selectedDate.getOpeningStatus(
                branchDays(),
                maxDeliveryTime()?.toInt()
            )
        }
    }

    /**
     * Gives null when there is no cart or it has no item list. The session's delivery type is used
     * both as the formatted shipping tier and as the raw deliveryType.
     */
    private fun buildShippingInfoEvent(): AddShippingInfoEvent? {
        val items = currentCart()?.items
        val products = items?.map { it.cartItemToAnalytics(brandName()) }
        return products?.let {
            val shippingTier = Session.provideDeliveryInformation()?.deliveryType
            val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate
            AddShippingInfoEvent(
                items = products,
                shippingTier = formatShippingTier(shippingTier),
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = selectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = deliveryDate?.toString()
            )
        }
    }

    /**
     * A null date clears selectedDate but leaves the UI's defaultDate at its previous value.
     */
    private fun updateSelectedDate(deliveryDate: Date?) {
        deliveryDate?.let { date ->
            _uiState.update {
                it.copy(
                    defaultDate = date
                )
            }
        }
        selectedDate = deliveryDate
    }

    /**
     * After the account saves the address, the new entry is picked from the returned list. On the
     * guest address it is the last entry whose identifier matches the typed name. Otherwise it is
     * the first entry whose coordinates equal the form's coordinates. That entry becomes the
     * default, and either outcome moves on to the next step.
     */
    private fun addAddress() {
        launchInViewModelScopeSupervised {
            val currentAddress = uiState.value.addAddressUiState
            sendEffect(DoorDeliveryEffect.Loading)
            val userPhone = Session.provideUser()?.phone
            val lat = currentAddress.latLng?.latitude
            val lng = currentAddress.latLng?.longitude
            accountApi.addAddress(
                phone = userPhone,
                buildingName = currentAddress.buildingName,
                isDefault = isDefault,
                city = currentAddress.city,
                countryCode = currentAddress.countryCode,
                postcode = currentAddress.postCode,
                street = currentAddress.street,
                note = currentAddress.note,
                area = currentAddress.area,
                lat = lat,
                long = lng,
                addressIdentifier = currentAddress.addressName
            ).doOnSuccess { dcaResult ->
                val newUserAddress = if (isLoggedInWithGuestAddress()) {
                    dcaResult?.findLast { it.identifier == currentAddress.addressName }
                } else {
                    dcaResult?.find {
                        it.coordinates?.lat == currentAddress.latLng?.latitude &&
                            it.coordinates?.long == currentAddress.latLng?.longitude
                    }
                }

                accountApi.setDefaultAddress(newUserAddress)
                sendEffect(DoorDeliveryEffect.NavigateToNextStep)
            }.doOnError {
                sendEffect(DoorDeliveryEffect.NavigateToNextStep)
            }
        }
    }

    /**
     * Keeps open branch days whose parsed start lies after now, takes the earliest one and shifts
     * it with addMinutes by maxDeliveryTime. For example, starts of yesterday 09:00 and tomorrow
     * 09:00 leave only tomorrow 09:00. The result is null when there is no branch, no open day or
     * no future start.
     */
    private fun nextOpenDeliveryDate(): Date? {
        return branchDays()
            ?.filter { it.isOpen == true }
            ?.mapNotNull { it.start.parseDate("yyyy-MM-dd'T'HH:mm:ss") }
            ?.filter { date -> date.after(Calendar.getInstance().time) }
            ?.sortedWith { date1, date2 -> date1.compareTo(date2) }
            ?.firstOrNull()
            ?.let {
                it.addMinutes(
                    maxDeliveryTime()?.toInt()
                )
            }
    }

    /**
     * Also called by onDeliveryTypeSelected to store the list after the selected flags change.
     */
    fun updateDeliveryTimes(deliveryTimes: List<ChooseTypeItem>) {
        _uiState.update { it.copy(deliveryTimes = deliveryTimes) }
    }

    /**
     * Resolves selectedDate against the branch's opening status. A date later than now that is
     * closed at its time is clamped into opening hours. A null date or any status not handled
     * below leaves selectedDate unchanged.
     */
    fun validateSelectedDate() {
        val status = openingStatus(selectedDate)
        if (status == AccessState.CLOSED_AT_THIS_TIME &&
            selectedDate?.after(Calendar.getInstance().time) == true
        ) {
            val deliveryDate = clampedDeliveryDate(selectedDate)
            if (deliveryDate != null) {
                applyDeliveryDate(deliveryDate)
            }
            return
        }
        // Open branches and branches closed right now but selected for today use the earliest delivery time
        val useEarliestDeliveryTime = status == AccessState.OPEN ||
            (status == AccessState.CLOSED_AT_THIS_TIME && selectedDate?.isToday() == true)
        // The earliest-delivery path and the clamp path both go through applyDeliveryDate, so a
        // result that lands today after closing time moves to the next open day. A fully closed
        // date goes straight to the next open day, even when that is null.
        when {
            useEarliestDeliveryTime -> {
                val deliveryDate = selectedDate?.getEarliestDeliveryTime(maxDeliveryTime()?.toInt())
                if (deliveryDate != null) {
                    val convertedDate = deliveryDate.toDeliveryDate()
                    if (convertedDate != null) {
                        applyDeliveryDate(convertedDate)
                    }
                }
            }

            status == AccessState.CLOSED -> {
                updateSelectedDate(nextOpenDeliveryDate())
            }
        }
    }

    /**
     * Choosing "DELIVER_NOW" with made-to-order items in the cart only shows a flash bar, and the
     * previous choice stays in place. Ids other than the two handled ones do not touch the date
     * picker, but they still become the selected item.
     */
    fun onDeliveryTypeSelected(deliveryType: String?) {
        if (deliveryType == "DELIVER_NOW" && hasMadeToOrderItems()) {
            sendEffect(
                DoorDeliveryEffect.ShowFlashBar(
                    UiText.ResourceString(ResourceIds.delivery_availability_madetoorder)
                )
            )
            return
        }
        when (deliveryType) {
            "DELIVER_NOW" -> {
                selectedDate = null
                sendEffect(DoorDeliveryEffect.ShowDatePicker(false))
            }

            "SCHEDULE_LATER" -> {
                sendEffect(DoorDeliveryEffect.ShowDatePicker(true))
            }
        }
        // Marks exactly the items whose id equals the chosen type. For example, choosing
        // "SCHEDULE_LATER" from [DELIVER_NOW, SCHEDULE_LATER] flags only the second item.
        val updatedDeliveryTimes = uiState.value.deliveryTimes.map {
            val isSelectedItem = it.id == deliveryType
            it.copy(
                selected = isSelectedItem
            )
        }

        updateDeliveryTimes(updatedDeliveryTimes)
        selectedDeliveryTime = deliveryType
    }

    /**
     * The four saves run in this order. setAddress launches a coroutine, so it finishes after the
     * others have returned and alone decides the navigation.
     */
    fun onContinue() {
        if (isCartPreOrderable()) {
            sendShippingInfoEvent()
            saveDeliveryInformation()
            saveGuestInformation()
            setAddress()
        } else {
            // Asks the cart directly with selectedDate as given. If the cart reports this date
            // pre-orderable, the pre-order error is shown. Otherwise the date error is shown only
            // when the session's stored delivery date is not before the selected date, and in any
            // other case nothing is shown.
            val isPreOrderable =
                currentCart()?.isCartPreOrderable(selectedDate)
            if (isPreOrderable == true) {
                sendEffect(
                    DoorDeliveryEffect.ShowFlashBar(
                        UiText.ResourceString(ResourceIds.cart_preorder_error)
                    )
                )
            } else {
                val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate
                if (deliveryDate != null && selectedDate != null && !deliveryDate.before(selectedDate)) {
                    sendEffect(
                        DoorDeliveryEffect.ShowFlashBar(
                            UiText.ResourceString(ResourceIds.delivery_date_error)
                        )
                    )
                }
            }
        }
    }

    /**
     * Effects that only toggle visibility are kept as state fields. Every other effect, including
     * Loading and None, replaces uiEvent, so a newer effect overwrites one the screen has not yet
     * handled.
     */
    fun sendEffect(event: DoorDeliveryEffect) {
        when (event) {
            is DoorDeliveryEffect.ShowDatePicker -> {
                _uiState.update {
                    it.copy(
                        isDatePickerVisible = event.visible
                    )
                }
            }

            is DoorDeliveryEffect.ShowQuickInfoBottomSheet -> {
                _uiState.update {
                    it.copy(
                        showQuickInformationBottomSheet = event.visible,
                        quickInfoTitle = event.title,
                        quickInfoDesc = event.desc
                    )
                }
            }

            else -> {
                _uiState.update {
                    it.copy(
                        uiEvent = event
                    )
                }
            }
        }
    }
}
