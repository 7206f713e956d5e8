/*
 * Checks Groups.defaultGroup: it returns the group whose id matches the stored one, but only when
 * the flag is on and such a group exists.
 */
package jp.telnovik.smpapp.ejje.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GroupsTest {
    private fun group(id: String) = Groups.Group(0, "g$id", id, 0, 0L, "", id)

    @Test
    fun defaultGroupIsTheStoredIdOnlyWhenThePreferenceIsOn() {
        val groups = arrayListOf(group("1"), group("2"))
        assertEquals("2", Groups("2", true, groups).defaultGroup()?.groupIdStr)
        assertNull(Groups("2", false, groups).defaultGroup())
        assertNull(Groups("9", true, groups).defaultGroup())
    }
}
