/*
 * Content codes that getTagContent matches to replace or suffix a tag's displayed text.
 */
package app.tags

enum class AppTagType(val code: String) {
    CUSTOMIZABLE("customizable"),
    MTO("mto")
}
