// Replacement for the realtime database client (firebase-database is not served here): names the
// type a value is read as.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
