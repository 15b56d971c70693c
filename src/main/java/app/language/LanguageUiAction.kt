/*
 * Names the step the language screen state asks for next, or NONE.
 */
package app.language

enum class LanguageUiAction {
    UPDATE_STORE_VIEW,
    FETCH_CMS_IMAGES,
    FETCH_PROFILE_LANGUAGE,
    FETCH_STORE,
    NONE
}
