package com.fenriria.app.ad.activity

/**
 * Constant key under which the short-movie search history is stored.
 */
const val searchHistoryKey = "SHORT_MOVIE_SEARCH_HISTORY"
