/*
 * Guest prompt for the word list whose login and sign-up buttons call back into the host activity;
 * cancel only closes it.
 */
package jp.telnovik.smpapp.ejje.fragment.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.telnovik.smpapp.ejje.R;

/**
 * Tells a guest that the word list needs a login, and offers to log in or register through the
 * activity (which must implement OnLoginAlertDialogButtonClickedListener).
 */
public class LoginAlertDialogFragment extends DialogFragment {

    /**
     * Implemented by the host activity, one method per button.
     */
    public interface OnLoginAlertDialogButtonClickedListener {
        void onLoginButtonClicked();

        void onRegistrationButtonClicked();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cast when the dialog is built, so an activity without the interface throws
        // ClassCastException here rather than on a click.
        final OnLoginAlertDialogButtonClickedListener listener = (OnLoginAlertDialogButtonClickedListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.wordlist_guest_alert_message)
                .setPositiveButton(R.string.login_button, (dialog, which) -> listener.onLoginButtonClicked())
                .setNeutralButton(R.string.signup_button, (dialog, which) -> listener.onRegistrationButtonClicked())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
