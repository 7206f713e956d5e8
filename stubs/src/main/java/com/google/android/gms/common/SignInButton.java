/*
 * Stand-in for Google Sign-In's button (play-services-base, see GoogleSignIn): a plain button
 * with its word.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SignInButton extends Button {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed text, unlike the real branded button.
        setText("Google でログイン");
    }
}
