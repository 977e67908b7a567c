// Replacement for the realtime database client (firebase-database is not served here): a node of
// the JSON tree in the file that the system property "firebase.database.file" names (unset means
// an empty tree). The file is read at each call; listeners are told on the main thread after the
// call returns, unless removeEventListener took them off first. Objects come out as
// HashMap<String, Object>, numbers as Long or Double.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class DatabaseReference {
	
	private final String path;
	private final ArrayList<ChildEventListener> listeners = new ArrayList<>();
	
	DatabaseReference(String path) {
		this.path = path;
	}
	
	/**
	 * Returns void here; the real method returns the listener it was given.
	 */
	public void addChildEventListener(final ChildEventListener listener) {
		listeners.add(listener);
		// Children come once from a single read. Unlike the real client, which keeps listening,
		// later changes never reach onChildChanged, onChildRemoved or onChildMoved.
		addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot node) {
				String previous = null;
				for (DataSnapshot child : node.getChildren()) {
					if (listeners.contains(listener)) {
						listener.onChildAdded(child, previous);
					}
					previous = child.getKey();
				}
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
				if (listeners.contains(listener)) {
					listener.onCancelled(error);
				}
			}
		});
	}
	
	public void removeEventListener(ChildEventListener listener) {
		listeners.remove(listener);
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DataSnapshot node;
				try {
					node = read();
				} catch (Exception e) {
					listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, e.toString()));
					return;
				}
				listener.onDataChange(node);
			}
		});
	}
	
	private DataSnapshot read() throws Exception {
		String file = System.getProperty("firebase.database.file");
		Object value = null;
		if (file != null) {
			try (Scanner scanner = new Scanner(new File(file), "UTF-8")) {
				value = convert(new JSONTokener(scanner.useDelimiter("\\A").next()).nextValue());
			}
		}
		String key = null;
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
				key = part;
			}
		}
		return new DataSnapshot(key, value);
	}
	
	private static Object convert(Object json) throws Exception {
		if (json instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<>();
			for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
				String key = keys.next();
				map.put(key, convert(((JSONObject) json).get(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				list.add(convert(((JSONArray) json).get(i)));
			}
			return list;
		}
		if (json instanceof Integer) {
			return ((Integer) json).longValue();
		}
		return json == JSONObject.NULL ? null : json;
	}
}
