/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service, not rebuilt. Its sign-in
 * intent reaches no account chooser, and every sign-in result reads as cancelled (status 12501,
 * SIGN_IN_CANCELLED): there is no Google account here.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Ignores data; the real call reads the account out of the result intent.
        return Tasks.forException(new ApiException(new Status(12501)));
    }
}
