/*
 * Flattens one transaction group into list rows: a date header from the group's parsedDate,
 * followed by one item per transaction. The sign of each amount decides credit or debit styling
 * and the text prefix, and the action code or an order id decides which identifier labels the row.
 */
package app.checkout.mapper

import app.ui.ext.NumberUtils
import app.ui.ext.isEmpty
import app.ui.ext.orZero
import com.ralralor.dca.sdk.model.checkout.TransactionGroups
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList
import app.mapper.Mapper
import spending.SpendingType

class TransactionRowMapper:Mapper<TransactionGroups?, List<DcaTransactionList.TransactionItem>> {

    companion object {}

    override fun apply(input: TransactionGroups?): List<DcaTransactionList.TransactionItem> {
        val items = ArrayList<DcaTransactionList.TransactionItem>()
        // The header is always added, so a null input still returns a one-row list with a null
        // title.
        items.add(DcaTransactionList.TransactionItem.DateItemEntity(title = input?.parsedDate))
        input?.transactions?.also { transactions ->
             items.addAll(transactions.map {
                // Only amounts above zero count as credit; zero and negative amounts take the
                // debit branch, and a null amount goes through orZero first.
                val isCredit = it.amount.orZero() > 0.0
                // Purchases, refunds and any transaction with an order id are labelled with "OR"
                // and the formatted order id; the rest use "#" and the transaction id. A debit is
                // negated for display, so -25.0 in USD reads "- USD 25.0".
                DcaTransactionList.TransactionItem.Item(
                    id = if(it.action == SpendingType.PURCHASE.code || it.action == SpendingType.REFUND.code ||
                        !it.orderId.isEmpty()
                    ) "OR${NumberUtils.format(it.orderId?.toInt())} - ${it.reason}" else
                        "#${NumberUtils.format(it.id?.toInt())} - ${it.reason}",
                    reason = it.reason,
                    date = it.parsedDate,
                    amount = if(isCredit) "+ ${it.currency} ${it.amount}" else "- ${it.currency} ${it.amount?.times(-1)}",
                    latestBalance = "${it.currency} ${it.latestBalance}",
                    isPositive = isCredit,
                    note = it.customerNote, currency=it.currency
                )
            })
        }

        return items
    }
}
