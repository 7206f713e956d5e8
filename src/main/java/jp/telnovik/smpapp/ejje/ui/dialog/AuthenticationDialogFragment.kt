/*
 * Shows the sign-up and login tabs in a full-screen dialog with a transparent window background. A
 * ViewPager keeps the two tab fragments as children and stays in step with the TabLayout both
 * ways. The login tab is selected on first creation. The isUwlRegistration flag travels in the
 * arguments bundle, so the tab fragments can read it from their parent when authentication
 * finishes.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.telnovik.smpapp.ejje.R

class AuthenticationDialogFragment : AppCompatDialogFragment() {

    /**
     * Set in onCreate from the arguments; finishAuthentication in the tab fragments reads it to
     * flag a pending word add.
     */
    var isUwlRegistration = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar's navigation button closes the dialog; if the view has no toolbar, nothing
        // is attached.
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give false.
        isUwlRegistration = arguments?.getBoolean("isUwlRegistration") ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setContentView(R.layout.external_site_viewer)
            // A transparent window and match-parent size let the dialog cover the whole screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_authentication_dialog, container, false)

        // タブレイアウト, ViewPager のセットアップ
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        view.findViewById<ViewPager>(R.id.container)?.apply {
            // The child fragment manager makes the tabs children of this dialog, which
            // finishAuthentication relies on through parentFragment.
            adapter = SectionsPagerAdapter(childFragmentManager)
            tabs?.let { tabs ->

                // ViewPager の onPageChangeListener に対応して現在タブを変更するリスナ
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))

                // タブの選択イベントのリスナ
                tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(this))
                // Only on first creation, so a restored dialog keeps its current tab; index 1 is
                // the login tab, per getItem.
                if (savedInstanceState == null) {
                    tabs.getTabAt(1)?.select()
                }
            }
        }


        return view
    }

    class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Position 0 is sign-up; any other position, which with a count of 2 means 1, is
            // login.
            return when (position) {
                0 -> AuthenticationSignUpFragment()
                else -> AuthenticationLoginFragment()
            }
        }

        override fun getCount(): Int = 2
    }

    companion object {

        /**
         * Passing the flag in arguments keeps it across fragment recreation, where onCreate reads
         * it again.
         */
        fun showAuthenticationDialog(fm: FragmentManager, isUwlRegistration: Boolean) {
            AuthenticationDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isUwlRegistration", isUwlRegistration)
                }
            }.show(fm, "AuthenticationDialogFragment")
        }
    }
}
