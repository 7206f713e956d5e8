/*
 * Exposes an ArrayDeque of HistoryEntry items, which has no locking of its own.
 */
package app.dictionary.word

import java.util.ArrayDeque
import model.HistoryEntry

/**
 * 保留中の要素を保持するキュー。
 */
class PendingQueue {
    val items = ArrayDeque<HistoryEntry>()
}
