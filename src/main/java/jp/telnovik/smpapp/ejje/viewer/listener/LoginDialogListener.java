/*
 * Logout alone carries no message; the other three outcomes hand over text ready to display.
 */
package jp.telnovik.smpapp.ejje.viewer.listener;

/**
 * Told by the older sign-in, registration and password screens how they ended; each message is
 * one to show.
 */
public interface LoginDialogListener {
    void onLogoutSucceeded();

    void onLoginSucceeded(String message);

    void onLoginFailed(String message);

    void onRemindPasswordResult(String message);
}
