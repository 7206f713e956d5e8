/*
 * Stand-in (see GoogleSignIn): a signed-in Google account and the server auth code it brought.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Carries only the server auth code.
 */
public final class GoogleSignInAccount {
    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
