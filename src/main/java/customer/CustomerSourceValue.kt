package customer

/** The values of the customer's gender that the extra profile screen offers, as the customer API stores them. */
enum class CustomerSourceValue(val value: String) {
    MALE("male"),
    FEMALE("female"),
    NOT_SPECIFIED("not_specified"),
}
