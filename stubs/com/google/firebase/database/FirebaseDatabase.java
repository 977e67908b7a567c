// Replacement for the realtime database client (firebase-database is not served here). It stands
// in for the server with a JSON tree read from the local file that the system property
// "firebase.database.file" names; unset means an empty tree. See DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	/**
	 * No path check here; the real getReference throws on '.', '#', '$', '[' or ']'.
	 */
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}
}
