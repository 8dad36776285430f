// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, not served):
// there is no Google account here, so the client does nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }
}
