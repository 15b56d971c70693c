package app.mapper2

import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.history.DcaSearchHistory.HistoryItem

class SearchSuggestionMapper() : Mapper<SearchSuggestion?, HistoryItem?> {
    /**
     * A null suggestion maps to null rather than to an empty history item.
     */
    override fun apply(input: SearchSuggestion?): HistoryItem? {
        return input?.let { text ->
            HistoryItem(
                idValue = text.id?.toLong(),
                searchText = text.title
            )
        }
    }
    companion object
}
