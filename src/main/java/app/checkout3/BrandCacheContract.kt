package app.checkout3

/**
 * The favourite-brands cache; its callers only hold it.
 */
interface BrandCacheContract
