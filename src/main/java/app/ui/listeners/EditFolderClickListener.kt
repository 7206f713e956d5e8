/*
 * Opens a GroupSelectionFragment over a WordEditFragment's description layout on each click. The
 * group id string and seqId from construction are passed along with REQUEST 3. The transaction
 * goes on the back stack, the new fragment is stored in groupFragment, and the press is logged. No
 * check is made for one already shown, so every click adds another.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import jp.telnovik.smpapp.ejje.ui.GroupSelectionFragment
import jp.telnovik.smpapp.ejje.ui.WordEditFragment
import speaker.AnalyticsLogger

class EditFolderClickListener(
    private val fragment: WordEditFragment,
    private val groupIdStr: String,
    private val seqId: Long
) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = GroupSelectionFragment().apply {
            arguments = Bundle().apply {
                putInt("REQUEST", 3)
                putString("groupIdStr", groupIdStr)
                putLong("seqId", seqId)
            }
        }
        with(fragment.childFragmentManager.beginTransaction()) {
            addToBackStack(null)
            add(fragment.binding.editDescriptionLayout.id, target, "description")
            commit()
        }
        fragment.groupFragment = target
        AnalyticsLogger.logButtonPressed(view.context, "dictionary.uwl.edit.folder")
    }
}
