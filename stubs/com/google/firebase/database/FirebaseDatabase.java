package com.google.firebase.database;

/**
 * Stand-in for Firebase's realtime database: the data is a local JSON file named by the system
 * property firebase.database.file (stubs/firebase-database.json is a sample).
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * This works without FirebaseApp.initializeApp, which the real getInstance needs first.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
