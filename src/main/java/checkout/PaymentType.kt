package checkout

// The place-order routing's name for the app's payment method codes.
typealias PaymentType = app.checkout5.PaymentMethod2
