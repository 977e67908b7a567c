// Replacement for the realtime database client (firebase-database is not served here): why a
// read failed, here a local file that could not be read.
package com.google.firebase.database;

public class DatabaseError {
	
	static final int UNAVAILABLE = -10;
	
	private final int code;
	private final String message;
	
	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
