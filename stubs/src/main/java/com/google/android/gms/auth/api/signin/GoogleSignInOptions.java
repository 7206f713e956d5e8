/*
 * Stand-in (see GoogleSignIn): the options of a sign-in, here only the server client id that a
 * server auth code is asked for.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /**
     * No id or profile request, unlike the real default.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
