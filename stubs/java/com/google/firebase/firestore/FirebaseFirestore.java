// Stands in for Cloud Firestore's client (firebase-firestore, not served): an in-memory document
// store, one per process, keyed by document path ("users/<id>/sessions/<id>/logs/Logs 0").
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Document path to its fields, in the order the documents were first written. */
    private final Map<String, Map<String, Object>> documents =
            Collections.synchronizedMap(new LinkedHashMap<>());

    private FirebaseFirestore() {
    }

    /**
     * Works without an initialized FirebaseApp, unlike Firestore, which throws then.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    void put(String path, Map<String, Object> data) {
        documents.put(path, data);
    }

    Map<String, Object> get(String path) {
        return documents.get(path);
    }

    /** Ids of the documents directly in a collection that hold data or have documents below them. */
    List<String> childIds(String collectionPath) {
        String prefix = collectionPath + "/";
        List<String> ids = new ArrayList<>();
        synchronized (documents) {
            for (String path : documents.keySet()) {
                if (!path.startsWith(prefix)) continue;
                String rest = path.substring(prefix.length());
                int slash = rest.indexOf('/');
                String id = slash < 0 ? rest : rest.substring(0, slash);
                if (!ids.contains(id)) ids.add(id);
            }
        }
        return ids;
    }
}
