package search

import search.source.ListingSource

/** Where a search result list was opened from: the listing sources under the name the results screen reads. */
typealias SearchType = ListingSource
