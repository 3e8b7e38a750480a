// Part of the Firestore stand-in (firebase-firestore, not served here): the in-memory database of one
// process, its atomic commits and the snapshot listeners it feeds.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Keeps the documents of one Firestore instance in a path-sorted map, along with the registered
 * listeners, under one lock. A commit stages all mutations on copies and stores the results only
 * if none throws. Each watch then queues its events, and the events run after the lock is
 * released. A watch removed before its events run drops them.
 */
final class DocumentStore {
    static final int SET = 0;
    static final int MERGE = 1;
    static final int UPDATE = 2;
    static final int DELETE = 3;

    /** Document path → fields. A stored map is never changed after it is stored; a write stores a new one. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    /** One write: a set, a merge, an update (field paths → values) or a delete of the document at [path]. */
    static final class Mutation {
        final String path;
        final int kind;
        final Map<String, Object> data;
        final Map<List<String>, Object> fields;

        Mutation(String path, int kind, Map<String, Object> data, Map<List<String>, Object> fields) {
            this.path = path;
            this.kind = kind;
            this.data = data;
            this.fields = fields;
        }
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    synchronized List<Map.Entry<String, Map<String, Object>>> run(Query query) {
        return query.execute(documents);
    }

    /** Applies all mutations or none, then tells the listeners whose results changed. */
    void commit(List<Mutation> mutations) throws FirebaseFirestoreException {
        List<Runnable> deliveries;
        synchronized (this) {
            // Server timestamps take the device clock at commit time here, not the server time
            // that Firestore fills in.
            Timestamp commitTime = Timestamp.now();
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Mutation mutation : mutations) {
                Map<String, Object> before = staged.containsKey(mutation.path)
                        ? staged.get(mutation.path) : documents.get(mutation.path);
                staged.put(mutation.path, apply(mutation, before, commitTime));
            }
            for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
                if (entry.getValue() == null) {
                    documents.remove(entry.getKey());
                } else {
                    documents.put(entry.getKey(), entry.getValue());
                }
            }
            deliveries = new ArrayList<>();
            for (Watch watch : watches) {
                watch.evaluate(documents, false, deliveries);
            }
        }
        for (Runnable delivery : deliveries) {
            delivery.run();
        }
    }

    /** Runs [body] with no other read or write in between, as a transaction does. */
    synchronized <T> T exclusive(java.util.concurrent.Callable<T> body) throws Exception {
        return body.call();
    }

    ListenerRegistration watch(Watch watch) {
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (this) {
            watches.add(watch);
            watch.evaluate(documents, true, deliveries);
        }
        for (Runnable delivery : deliveries) {
            delivery.run();
        }
        return () -> {
            synchronized (DocumentStore.this) {
                watch.removed = true;
                watches.remove(watch);
            }
        };
    }

    private static Map<String, Object> apply(Mutation mutation, Map<String, Object> before, Timestamp commitTime)
            throws FirebaseFirestoreException {
        if (mutation.kind == DELETE) {
            return null;
        }
        List<Object[]> transforms = new ArrayList<>();
        Map<String, Object> after;
        if (mutation.kind == SET) {
            after = new LinkedHashMap<>();
            write(after, mutation.data, new ArrayList<>(), transforms, false);
        } else if (mutation.kind == MERGE) {
            after = before == null ? new LinkedHashMap<>() : deepCopy(before);
            write(after, mutation.data, new ArrayList<>(), transforms, true);
        } else {
            if (before == null) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + mutation.path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            after = deepCopy(before);
            for (Map.Entry<List<String>, Object> field : mutation.fields.entrySet()) {
                writeField(after, field.getKey(), field.getValue(), transforms, false);
            }
        }
        for (Object[] transform : transforms) {
            @SuppressWarnings("unchecked")
            List<String> path = (List<String>) transform[0];
            Values.set(after, path, Values.transform((FieldValue) transform[1], Values.get(after, path), commitTime));
        }
        return after;
    }

    @SuppressWarnings("unchecked")
    private static void write(Map<String, Object> target, Map<String, Object> data, List<String> prefix,
            List<Object[]> transforms, boolean merge) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
                if (!merge) {
                    Values.set(target, path, new LinkedHashMap<String, Object>());
                }
                write(target, (Map<String, Object>) value, path, transforms, merge);
            } else {
                writeField(target, path, value, transforms, merge);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void writeField(Map<String, Object> target, List<String> path, Object value,
            List<Object[]> transforms, boolean merge) {
        if (value instanceof FieldValue.DeleteFieldValue) {
            Values.remove(target, path);
        } else if (value instanceof FieldValue) {
            transforms.add(new Object[] {path, value});
        } else if (value instanceof Map) {
            Values.set(target, path, new LinkedHashMap<String, Object>());
            write(target, (Map<String, Object>) value, path, transforms, merge);
        } else {
            Values.set(target, path, value);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = deepCopy((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = new ArrayList<>((List<Object>) value);
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    /** A snapshot listener: works out what it would see now and, if that changed, hands it on. */
    abstract static class Watch {
        final Executor executor;
        volatile boolean removed;

        Watch(Executor executor) {
            this.executor = executor;
        }

        abstract void evaluate(NavigableMap<String, Map<String, Object>> documents, boolean initial,
                List<Runnable> deliveries);

        final void deliver(List<Runnable> deliveries, Runnable event) {
            deliveries.add(() -> executor.execute(() -> {
                if (!removed) {
                    event.run();
                }
            }));
        }
    }
}
