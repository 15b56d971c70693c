/*
 * Lists feedback categories, each paired with the lowercase string code it carries.
 */
package app.feedback

enum class FeedbackCategory(val code: String) {
    DELIVERY("delivery"),
    HOSPITALITY("hospitality"),
    PACKAGING("packaging"),
    QUALITY_OF_FOOD("quality_of_food"),
    QUALITY_OF_SERVICE("quality_of_service")
}
