// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served). No user ever exists here.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
