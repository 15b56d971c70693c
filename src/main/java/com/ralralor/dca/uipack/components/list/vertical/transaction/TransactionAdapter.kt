/*
 * RecyclerView adapter that turns DcaTransactionList.TransactionItem rows into three kinds of row
 * views. getItemViewType maps each row to an ItemType number, and onCreateViewHolder inflates the
 * matching binding and holder for that number. Each holder's bind fills its views only when the
 * item has the expected subtype. Rows are compared by equality, and clicks leave through
 * onItemClick.
 */
package com.ralralor.dca.uipack.components.list.vertical.transaction

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.LinearLayoutBinding
import app.ui.binding.PriceDetailsBinding
import app.ui.binding.TextRowBinding
import app.res.ColorIds
import app.res.TextIds
import app.checkout5.ItemViewHolder

class TransactionAdapter :
    DiffListAdapter<DcaTransactionList.TransactionItem, ItemViewHolder<DcaTransactionList.TransactionItem>>() {

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Any row that is neither a date heading nor show-more, which means Item, becomes a
        // transaction row.
        return when (item) {
            is DcaTransactionList.TransactionItem.DateItemEntity -> ItemType.DATE.viewType
            is DcaTransactionList.TransactionItem.ShowMoreItem -> ItemType.SHOW_MORE.viewType
            else -> ItemType.TRANSACTION.viewType
        }
    }

    /**
     * Both checks use equals, so data-class rows match only when every field matches, and the
     * ShowMoreItem object always matches itself.
     */
    override fun areItemsSame(
        oldItem: DcaTransactionList.TransactionItem,
        newItem: DcaTransactionList.TransactionItem
    ) =
        oldItem == newItem

    override fun areContentsSame(
        oldItem: DcaTransactionList.TransactionItem,
        newItem: DcaTransactionList.TransactionItem
    ) =
        oldItem == newItem

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DcaTransactionList.TransactionItem> = when (viewType) {
        ItemType.DATE.viewType -> {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = TextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DateViewHolder(binding)
        }
        ItemType.SHOW_MORE.viewType -> {
            val binding = LinearLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ShowMoreViewHolder(binding)
        }
        else -> {
            val binding =
                PriceDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TransactionViewHolder(binding)
        }
    }


    inner class DateViewHolder(private val binding: TextRowBinding) :
        ItemViewHolder<DcaTransactionList.TransactionItem>(binding.root) {
        override fun bind(item: DcaTransactionList.TransactionItem?) {
            super.bind(item)

            if (item is DcaTransactionList.TransactionItem.DateItemEntity) {
                binding.text.setText(item.title)
            }


        }
    }

    inner class TransactionViewHolder(private val binding: PriceDetailsBinding) :
        ItemViewHolder<DcaTransactionList.TransactionItem>(binding.root) {
        override fun bind(item: DcaTransactionList.TransactionItem?) {
            super.bind(item)

            if (item is DcaTransactionList.TransactionItem.Item) {
                binding.thirdText.setText(item.id)
                binding.secondText.setText(item.date)
                // A null note gives the label followed by a trailing space.
                binding.fifthText.setText("${itemView.context.getString(TextIds.noteLabel)} ${item.note ?: ""}")
                // The colour is set before the amount text; isPositive false or null both give the
                // negative colour.
                binding.firstText.dcaTextColor =
                    if (item.isPositive == true)
                        ContextCompat.getColor(itemView.context, ColorIds.positiveAmount)
                    else
                        ContextCompat.getColor(itemView.context, ColorIds.negativeAmount)

                binding.firstText.setText(item.amount)
                binding.fourthText.setText(item.latestBalance)
            }

        }
    }

    inner class ShowMoreViewHolder(binding: LinearLayoutBinding) :
        ItemViewHolder<DcaTransactionList.TransactionItem>(binding.root) {
        init {
            // Set once per holder; the position and item are read at click time, so a rebound
            // holder reports its current row, and a null item ignores the click.
            binding.linearLayout.setOnClickListener {
                onItemClick?.invoke(adapterPosition, item ?: return@setOnClickListener)
            }
        }
    }

    //List Item TypeS
    enum class ItemType(val viewType: Int) {
        /**
         * These numbers link getItemViewType to onCreateViewHolder and must stay distinct.
         */
        DATE(0),
        SHOW_MORE(1),
        TRANSACTION(2)
    }
}
