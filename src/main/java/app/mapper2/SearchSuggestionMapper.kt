/*
 * Maps a nullable search suggestion to a search history item, carrying its id as a Long and its
 * title as the query.
 */
package app.mapper2

import com.ralralor.dca.sdk.model.product.SearchSuggestion
import app.mapper.Mapper
import com.ralralor.dca.uipack.components.history.DcaSearchHistory.ItemEntity as HistoryItem

class SearchSuggestionMapper() : Mapper<SearchSuggestion?, HistoryItem?> {
    /**
     * A null suggestion gives null, and a null id stays null.
     */
    override fun apply(input: SearchSuggestion?): HistoryItem? {
        return input?.let { text ->
            HistoryItem(
                id = text.id?.toLong(),
                query = text.title
            )
        }
    }
    companion object
}
