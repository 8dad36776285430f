// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not served): no account is
// signed in; getClient returns a client that does nothing.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
