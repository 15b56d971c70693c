/*
 * Converts a possibly null transaction response into a display item, deriving sign, icon name and
 * a date label. Points decide both the negative state and whether the icon name gets an outgoing
 * suffix. The age of createdAt in days chooses between a fixed date and relative time text.
 */
package app.mapper

import app.commerce.daysBetween
import app.commerce.parseGmtDate
import app.commerce.timeAgo
import app.transactions.TransactionItem
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import app.extensions.formatDate
import app.ui.ext.orZero as toIntValueOrZero
import app.mapper.Mapper
import java.util.Calendar

class TransactionMapper : Mapper<TransactionResponse?, TransactionItem> {
  
  /**
   * A null or empty name stays empty even for outgoing entries, so "coin" becomes "coin_out" only
   * when the points are not positive.
   */
  private fun withDirectionSuffix(s: String?, isPositive: Boolean): String {
    return if (s.isNullOrEmpty()) "" else if (isPositive) s else s + "_out"
  }

  override fun apply(input: TransactionResponse?): TransactionItem {
    val days: Long? = Calendar.getInstance().time.daysBetween(input?.createdAt.parseGmtDate(
      DATE_FORMAT))
    // Null points become 0, and zero counts as not positive, so it gets the negative state and the
    // suffixed icon.
    val pointValue = input?.points.toIntValueOrZero().toInt()
    val positive = pointValue > 0
    val imgVector = withDirectionSuffix(input?.imageName, positive)

    return TransactionItem(
      id = input?.id ?: "",
      title = input?.title ?: "",
      createdAt = if (days != null && days >= 7) input?.createdAt.formatDate(sourcePattern = DATE_FORMAT, outputPattern = FINAL_DATE_FORMAT) ?: "" else input?.createdAt.timeAgo(),
      iconName = imgVector,
      isNegativeState = !positive,
      loyaltyPoint = pointValue
    )

  }

  companion object {
    private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val FINAL_DATE_FORMAT = "dd/MM/yyyy"
  }

}
