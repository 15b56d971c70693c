/*
 * Sort choices, each pairing a field name with a direction string such as ASC or DESC.
 */
package app.checkout5

enum class SortOption(val field: String, val value: String) {
    PRICEDESC("price","DESC"),
    PRICEASC("price","ASC"),
    NEWEST("created_at","DESC"),
    POPULAR("rating","DESC"),
    NAME_A_Z("name","ASC"),
    NAME_Z_A("name","DESC"),
    RECOMMENDED("","")
}
