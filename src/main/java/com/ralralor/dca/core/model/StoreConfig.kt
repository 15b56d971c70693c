/*
 * Holds store settings that arrive as JSON. Moshi's Json annotation binds each Kotlin property to
 * its snake_case key, so renaming a property leaves parsing unchanged, while editing a name string
 * changes which key is read. The settings cover locale and currency labels, store and website
 * identifiers, checkout and loyalty switches, and product note and tag limits. Nested objects are
 * built by their own adapters. As a data class it gets value equality and copy.
 */
package com.ralralor.dca.core.model

import com.ralralor.dca.core.model.loyalty.LoyaltyEarnBurnProgram
import com.squareup.moshi.Json

/**
 * Every property is nullable, so callers must handle null for any key the response omits or sends
 * as null, and no Boolean defaults to false. Only isSocialLoginEnabled is a var, so it alone can
 * be reassigned after parsing. The per-modifier-group maximum is read as a String, unlike the Int
 * tag limits, and must be converted before any numeric use. storeCreditCap is a Double.
 */
data class StoreConfig(
    @Json(name = "website_name")
    val websiteName: String?,

    @Json(name = "store_view_name")
    val storeViewName: String?,

    @Json(name = "code")
    val code: String?,

    @Json(name = "website_url")
    val websiteUrl: String?,

    @Json(name = "url_prefix")
    val urlPrefix: String?,

    @Json(name = "language")
    val language: String?,
    @Json(name = "language_name")
    val languageName: String?,
    @Json(name = "language_country_code")
    val languageCountryCode: String?,
    @Json(name = "language_country_name")
    val languageCountryName: String?,
    @Json(name = "language_flag")
    val languageFlag: String?,

    @Json(name = "country_code")
    val countryCode: String?,
    @Json(name = "country_name")
    val countryName: String?,
    @Json(name = "country_flag")
    val countryFlag: String?,

    @Json(name = "currency")
    val currency: String?,

    @Json(name = "store_view_id")
    val storeViewId: String?,

    @Json(name = "website_id")
    val websiteId: String?,



    @Json(name = "schedule_later")
    val isScheduleLaterEnabled: Boolean?,

    @Json(name = "display_text")
    val displayText: String?,

    @Json(name = "is_email_mandatory")
    val isEmailMandatory: Boolean?,

    @Json(name = "is_store_credit_enabled")
    val isStoreCreditEnabled: Boolean?,

    @Json(name = "store_credit_cap")
    val storeCreditCap: Double?,


    @Json(name = "is_loyalty_enabled")
    val isLoyaltyEnabled: Boolean?,


    @Json(name = "allow_guest_checkout")
    val isGuestCheckoutEnabled: Boolean?,


    @Json(name = "android")
    val androidVersionDetail: AndroidVersionDetail?,


    @Json(name = "is_product_notes_enabled")
    val isProductNotesEnabled: Boolean?,


    @Json(name = "product_note_title")
    val productNoteTitle: String?,


    @Json(name = "product_note_hint")
    val productNoteHint: String?,


    @Json(name = "max_number_per_product_per_modifier_group")
    val maxNumberPerProductPerModifierGroup: String?,


    @Json(name = "max_tag_product")
    val maxTagForProduct: Int?,


    @Json(name = "max_tag_restaurant")
    val maxTagForRestaurant: Int?,


    @Json(name = "is_loyalty_required")
    val isLoyaltyRequired: Boolean?,


    @Json(name = "is_loyalty_consent_enabled")
    val isLoyaltyConsentEnabled: Boolean?,


    @Json(name = "credentials")
    val credentials: Credentials?,

    @Json(name = "adjust")
    val adjust: Adjust?,

    @Json(name = "multi_brand")
    val isMultiBrand: Boolean?,

    @Json(name = "multibrand_cart")
    val isMultiBrandCartEnabled: Boolean?,


    @Json(name = "social_login_enabled")
    var isSocialLoginEnabled: Boolean?,

    @Json(name = "is_loyalty_earn_burn_program_enabled")
    val isLoyaltyEarnBurnProgramEnabled: Boolean?,

    @Json(name = "loyalty_earn_burn_program")
    val isLoyaltyEarnBurnProgram: LoyaltyEarnBurnProgram?,

    @Json(name = "promotion_categorization")
    val promotionCategorization : Boolean?,
)
