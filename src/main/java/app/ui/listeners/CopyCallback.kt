/*
 * Clipboard contract with two title forms, a resource id or a nullable text.
 */
package app.ui.listeners

/**
 * Copies a text to the clipboard; the title (a string resource or a text) names where it came
 * from.
 */
interface CopyCallback {
    fun copy(title: Int, value: String)

    fun copy(title: String?, value: String)
}
