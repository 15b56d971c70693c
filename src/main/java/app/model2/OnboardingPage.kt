/*
 * Maps raw string values to onboarding pages, falling back to Unknown, and finds the next page by
 * declaration order.
 */
package app.model2

enum class OnboardingPage(val value: String) {

    Unknown("unknown"),
    Onboarding("onboarding"),
    Welcome("welcome"),
    Registration("mobile_logistration");

    companion object {
        fun fromValue(value: String?): OnboardingPage {
            return values().firstOrNull { it.value == value } ?: Unknown
        }

        // Returns the first page of the list that comes after currentPage, or Unknown
        fun nextPage(currentPage: OnboardingPage, pages: List<OnboardingPage>?): OnboardingPage {
            if (pages == null) {
                return Unknown
            }
            // Declaration order decides, not list position: from Onboarding, [Registration,
            // Welcome] gives Welcome; an empty list gives Unknown.
            return pages
                .filter { it.ordinal > currentPage.ordinal }
                .minByOrNull { it.ordinal } ?: Unknown
        }
    }
}
