package constants

// The names the checkout summary step gives to the app's own types.
typealias AddressLocation = app.checkout5.DeliveryLocation
typealias PaymentMethodType = app.checkout5.PaymentMethod2
typealias TipType = app.checkout5.AdjustmentType
