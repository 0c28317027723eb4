package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's FirebaseApp: holds the application context that the other stand-ins read. */
public class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
