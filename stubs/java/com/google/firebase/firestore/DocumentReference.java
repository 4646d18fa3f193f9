// Stands in for Firestore's DocumentReference (firebase-firestore, not served): set() keeps the
// object's fields, read through its getters (@Exclude ones left out), in the in-memory
// FirebaseFirestore replacement; getData() reads them back.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {

    private static final int MAX_DEPTH = 16;

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with the fields of {@code data}; the task fails if they cannot be read. */
    public Task<Void> set(Object data) {
        try {
            Object fields = toValue(data, 0);
            if (!(fields instanceof Map)) {
                throw new IllegalArgumentException("A document must be an object, not " + data);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) fields;
            firestore.put(path, Collections.unmodifiableMap(map));
            // The task is already complete here, unlike real Firestore, whose task completes only
            // once the backend accepts the write.
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** The stored fields, or null when nothing was written to this document. */
    public Map<String, Object> getData() {
        // The real DocumentReference has no getData(); its data is read through get() and the
        // DocumentSnapshot that call yields.
        return firestore.get(path);
    }

    /**
     * Real Firestore rejects arrays, Character values and maps with non-string keys, while this
     * stub turns them into lists, strings and String.valueOf keys.
     */
    private static Object toValue(Object value, int depth) {
        if (depth > MAX_DEPTH) throw new IllegalArgumentException("Object nested too deeply");
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Date
                || value instanceof com.google.firebase.Timestamp) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toValue(e.getValue(), depth + 1));
            }
            return map;
        }
        if (value instanceof Iterable || value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) list.add(toValue(item, depth + 1));
            } else {
                for (int i = 0; i < Array.getLength(value); i++) list.add(toValue(Array.get(value, i), depth + 1));
            }
            return list;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        // Only public getters become fields here, whereas real Firestore also stores public
        // fields.
        for (Method method : value.getClass().getMethods()) {
            String name = propertyName(method);
            if (name == null || method.isAnnotationPresent(Exclude.class)) continue;
            try {
                fields.put(name, toValue(method.invoke(value), depth + 1));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass(), e);
            }
        }
        return fields;
    }

    /** "getUserName" gives "userName", "isActive" (boolean) gives "active"; null for non-getters. */
    private static String propertyName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
            rest = name.substring(2);
        } else {
            return null;
        }
        if (!Character.isUpperCase(rest.charAt(0))) return null;
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }
}
