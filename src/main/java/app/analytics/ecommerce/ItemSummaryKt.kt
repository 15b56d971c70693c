package app.analytics.ecommerce

import analytics.ecommerce.Product

/**
 * Builds a map summarize the specified items.
 *
 * @return an [Map] containing information from the specified items.
 *
 */
internal fun List<Product>.buildItemSummary(): Map<String, String> {
  // Products without category2 get an empty entry, so category holds as many entries as item_id and
  // lines up with it by position.
  val categories = this.map { product -> product.category2 ?: "" }
  // Each list is joined with ", ", so ids "a" and "b" give "a, b".
  return mapOf(
    "category" to
        categories.joinToString(
          transform = { it }),
      "item_id" to joinToString(transform = {
          product -> product.id
      }),
      "item_name" to joinToString(
          transform = {
          product -> product.name
      }),
      "price" to joinToString(transform = {
          product -> product.price.toString()
      })
  )
}
