/*
 * Pairs display text with an id; toString returns the text, so a Spinner shows it.
 */
package jp.telnovik.smpapp.ejje.model

/**
 * Spinner用の項目
 */
class SelectorItem<out T>(val value: String, val id: T) {

    override fun toString(): String = value
}
