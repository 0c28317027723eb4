package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database's DatabaseError: the in-process tree never cancels a listener. */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
