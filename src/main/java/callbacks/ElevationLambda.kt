/*
 * Returns the toolbar_elevation dimension as whole pixels, reading the resources on every invoke.
 */
package callbacks

import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity

/**
 * The toolbar's elevation in pixels, computed once for the activity (kind 1).
 */
class ElevationLambda(val activity: MainActivity, val kind: Int) : () -> Int {
    override fun invoke(): Int = activity.resources.getDimensionPixelSize(R.dimen.toolbar_elevation)
}
