/*
 * Holds the user's word groups together with the preferences that choose a default group.
 * defaultGroup() combines the flag and the preferred id to find the group.
 */
package jp.telnovik.smpapp.ejje.model

import java.io.Serializable

data class Groups(
    val prefDefaultGroupIdStr: String,
    val prefAddToDefaultGroup: Boolean,
    val groups: ArrayList<Group>
) : Any() {
    /**
     * Returns null when the flag is off or no group id matches. If ids repeat, the earliest group
     * in the list wins.
     */
    fun defaultGroup(): Group? =
        if (!prefAddToDefaultGroup) {
            null
        } else {
            groups.firstOrNull { group -> group.groupIdStr == prefDefaultGroupIdStr }
        }

    /**
     * wordCountGroup and groupName are mutable and take part in equals and hashCode.
     */
    data class Group(
        var wordCountGroup: Int,
        var groupName: String,
        val groupNumStr: String,
        val learnedWordCountGroup: Int,
        val registeredDate: Long,
        val groupDescription: String,
        val groupIdStr: String
    ) : Serializable {
        fun wordCountGroupStr(): String = wordCountGroup.toString()
    }
}
