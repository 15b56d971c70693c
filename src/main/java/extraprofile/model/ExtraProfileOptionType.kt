package extraprofile.model

/**
 * The kinds of extra profile option; key is the option_type that the API gives each option, the
 * same name that the customer's custom attributes use for that field.
 */
enum class ExtraProfileOptionType(val key: String) {
    GENDER("gender"),
    NATIONALITY("nationality"),
    PREFERRED_CHANNELS("preferred_channels"),
    FAV_CUISINES("favorite_cuisines"),
    ALLERGENS("allergens");

    /** The key under the name the extra profile screen reads it by. */
    val value: String get() = key
}
