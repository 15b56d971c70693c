/*
 * Runs a configuration lambda on a new builder, returning its build() result.
 */
package app.restaurant.builder

inline fun buildRestaurantItemEntity(block: RestaurantItemEntityParams.RestaurantItemEntityBuilder.() -> Unit) =
    RestaurantItemEntityParams.RestaurantItemEntityBuilder().apply(block).build()
