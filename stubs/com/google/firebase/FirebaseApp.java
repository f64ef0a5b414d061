package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp, which no registry here serves. The stand-in database needs
 * no set-up, so initializing only hands back the one app.
 */
public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    /**
     * The context is ignored and no project options are read, unlike the real initializeApp.
     */
    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
