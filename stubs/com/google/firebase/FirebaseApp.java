// Stand-in for Firebase's FirebaseApp (firebase-common, not served here): the default app of a build that
// carries its Firebase configuration, present from the start of each process (each Application).
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The default app. As in a build with google-services.json, where a content provider initialises it
 * before Application.onCreate, it is present without a call. {@link #delete()} removes it for the rest
 * of the process, after which {@link #getApps(Context)} is empty until {@link #initializeApp(Context)}.
 * Under Robolectric each test gets a new Application, which counts as a new process: its services
 * (Firestore, Auth, Storage, Messaging) start empty.
 */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp defaultApp;
    /** The Application whose default app was deleted, so that it is not created again by itself. */
    private static Context deletedFor;
    /** The services of one process (Application); a deleted and re-created app finds them again. */
    private static Context servicesOwner;
    private static ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    /** The Applications before the running one. */
    private static final java.util.Set<Context> earlier = Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private final Context applicationContext;
    private volatile boolean deleted;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static List<FirebaseApp> getApps(Context context) {
        FirebaseApp app = current(context.getApplicationContext());
        return app == null ? Collections.emptyList() : new ArrayList<>(Collections.singletonList(app));
    }

    public static FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        synchronized (FirebaseApp.class) {
            if (deletedFor == application) {
                deletedFor = null;
            }
        }
        return current(application);
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = current(ActivityThread.currentApplication());
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    private static synchronized FirebaseApp current(Context application) {
        if (application == null || deletedFor == application) {
            return null;
        }
        if (servicesOwner != application) {
            if (earlier.contains(application)) {
                // One process has one Application: a context kept from an earlier one (a test's
                // screen left open) reaches the running process's app.
                application = servicesOwner;
            } else {
                if (servicesOwner != null) {
                    earlier.add(servicesOwner);
                }
                servicesOwner = application;
                services = new ConcurrentHashMap<>();
                deletedFor = null;
            }
        }
        if (defaultApp == null || defaultApp.applicationContext != application) {
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }

    public void delete() {
        synchronized (FirebaseApp.class) {
            deleted = true;
            if (defaultApp == this) {
                defaultApp = null;
                deletedFor = applicationContext;
            }
        }
    }

    /** This process's service of {@code type}, made once (what firebase-components does for the SDKs). */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
        ConcurrentHashMap<Class<?>, Object> map;
        synchronized (FirebaseApp.class) {
            map = services;
        }
        Object service = map.get(type);
        if (service == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor(FirebaseApp.class);
                constructor.setAccessible(true);
                service = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No " + type.getName() + " for this app", e);
            }
            Object raced = map.putIfAbsent(type, service);
            if (raced != null) {
                service = raced;
            }
        }
        return (T) service;
    }
}
