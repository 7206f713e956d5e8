/*
 * Shows sign-in and sign-up as two tabs of a full dialog that share the activity's
 * AccountsViewModel. When the view is created, a ViewPager2 holds the two page fragments, cookies
 * are cleared with a NonceRequest callback, and the view model's state is observed through
 * AccountsDialogObserver and AccountsStateHandler kind 0. That handler shows progress, dismisses
 * on success or opens an ErrorDialog on failure. Back, cancel and the toolbar's navigation button
 * all go through resetAndDismiss, which returns the view model to START unless an attempt is still
 * in progress.
 */
package accounts

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import accounts2.AccountsViewModel
import accounts2.AccountsViewModel.AuthState
import accounts2.CookieStore
import accounts2.CookieValueCallback
import accounts2.NonceRequest
import jp.telnovik.smpapp.ejje.R
import speaker.InsetsListener

class AccountsDialog : AppCompatDialogFragment() {
    /**
     * Position 0 is the sign-in page and every other position is the sign-up page, matching the
     * tab titles set in onViewCreated.
     */
    class PagerAdapter(fragment: AccountsDialog) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 2
        override fun createFragment(position: Int) = when (position) {
            0 -> AccountsSignInFragment()
            else -> AccountsSignUpFragment()
        }
    }

    inner class StateHolder

    val viewModel by activityViewModels<AccountsViewModel>()

    val stateHolder = StateHolder()

    fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Dismisses at once but leaves the view model alone while state is DOING, so a running attempt
     * can still report DONE or ERROR; otherwise it drops the nonce session, clears isRequesting
     * and sets START.
     */
    fun resetAndDismiss() {
        hideKeyboard()
        dismiss()
        val state = viewModel.state.value
        if (state != AuthState.DOING) {
            viewModel.nonceHolder.nonceSession.value = null
            viewModel.isRequesting = false
            viewModel.state.value = AuthState.START
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The look comes from R.style.AccountsDialog.
        setStyle(STYLE_NORMAL, R.style.AccountsDialog)
        // Registered with this fragment as lifecycle owner, so the callback is removed once the
        // dialog fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                resetAndDismiss()
            }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetAndDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.accounts_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener())

        val pager = view.findViewById<ViewPager2>(R.id.pager)!!.also {
            it.adapter = PagerAdapter(this)
            it.post(it::requestLayout)
        }

        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabs)!!, pager) { tab, position ->
            tab.setText(when (position) {
                0 -> R.string.login_button
                else -> R.string.signup_button
            })
        }.attach()

        view.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(
            FragmentClickListener(
                this,
                0
            )
        )

        val nonceHolder = viewModel.nonceHolder
        // Clears all cookies first; the NonceRequest for this view model's nonce holder is handed
        // to the completion callback.
        CookieStore.cookieManager.removeAllCookies(CookieValueCallback(NonceRequest(viewModel, nonceHolder)))

        viewModel.state.observe(viewLifecycleOwner, AccountsDialogObserver(AccountsStateHandler(this, 0)))
    }
}
