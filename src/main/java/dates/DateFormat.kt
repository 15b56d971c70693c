package dates

import app.extensions.formatDate
import java.util.Date

// A date in the given pattern, as the checkout summary sends a scheduled time.
fun Date.format(pattern: String): String? = formatDate(pattern)
