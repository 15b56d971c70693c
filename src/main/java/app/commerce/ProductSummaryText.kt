package app.commerce

import app.ui.ext.joinValues
import com.ralralor.dca.sdk.model.product.Product

/** The product's calories with their unit ("540 kcal"), the subtitle of its catalogue item. */
public fun Product?.productSummaryText(): String? =
    productPriceSummary()?.let { it.calorie.joinValues(it.unitOfMeasure) }
