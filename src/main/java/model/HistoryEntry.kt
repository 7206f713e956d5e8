package model

import app.ui.listeners.SearchTab

/**
 * One lookup: the query and the tab it was made on.
 */
data class HistoryEntry(val query: String, val tab: SearchTab)
