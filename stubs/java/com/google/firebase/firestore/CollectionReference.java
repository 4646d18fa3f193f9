// Stands in for Firestore's CollectionReference (firebase-firestore, not served): names documents
// in the in-memory FirebaseFirestore replacement and lists the ones stored.
package com.google.firebase.firestore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class CollectionReference {

    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * No path check here, unlike Firestore, which throws for a path naming a collection.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** A document with a new random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return document(id.toString());
    }

    /** The documents of this collection that were written, or that have documents below them. */
    public List<DocumentReference> listDocuments() {
        List<DocumentReference> result = new ArrayList<>();
        for (String id : firestore.childIds(path)) result.add(document(id));
        return result;
    }
}
