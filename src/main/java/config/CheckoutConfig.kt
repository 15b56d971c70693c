package config

/**
 * Checkout settings that the checkout repository keeps and publishes to its observers.
 */
class CheckoutConfig
