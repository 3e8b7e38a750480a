/*
 * Packs several unrelated helpers into one class: kind records which constructor ran, and the two
 * Object fields target and source are reused with different types for each role. Each method casts
 * those fields to the types its own role needs. On a holder built by another constructor it fails
 * with ClassCastException, or NullPointerException where a field was left null. The roles include
 * a key=value list rendered by toString, an observer map guarded by its own lock, a fragment
 * lifecycle dispatcher, a persisted-installation JSON store with a lazily built file, a cached
 * glyph-support check, surface completion callbacks and service-metadata discovery. Only toString
 * reads kind.
 */
package app.shop;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.brirora.shop.ShopDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * f0.c_2 brings the k and onSuccess surface callbacks, and c0.g1_2 brings the observer methods a
 * and b.
 */
public final class TaggedHolder implements f0.c_2, c0.g1_2 {
    public final Object source;
    public final int kind;
    /**
     * Not final because getPersistedInstallationFile fills it in lazily for the f8.h_2 role; the
     * other roles set it once in their constructor.
     */
    public Object target;

    public TaggedHolder(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * Role 3: target starts as an empty list that appendPair fills and toString prints, and source
     * only supplies the class name that toString shows.
     */
    public TaggedHolder(Object source) { this.kind = 3; this.source = source; this.target = new ArrayList<>(); }
    /**
     * Role 6: source is a CopyOnWriteArrayList, so each dispatch loop walks a snapshot. A
     * registration added or removed during a dispatch only affects later dispatches.
     */
    public TaggedHolder(m2.q0_2 manager) { this.kind = 6; this.target = manager; this.source = new CopyOnWriteArrayList(); }
    /**
     * Role 0: source pairs an insert adapter and an update adapter built on the same database.
     */
    public TaggedHolder(ShopDatabase shopDatabase) {
        this.kind = 0;
        this.target = shopDatabase;
        new DatabaseTransactionHelper(shopDatabase, 1);
        this.source = new v3.j(new InsertAdapter(shopDatabase, 5, false), new UpdateAdapter(shopDatabase, 3));
    }
    /**
     * Role 5: the build executor goes in target and the callback executor in source.
     */
    public TaggedHolder(j8.e_2 resultMap, Executor buildExecutor, ScheduledExecutorService callbackExecutor) {
        this.kind = 5;
        this.target = buildExecutor;
        this.source = callbackExecutor;
    }
    /**
     * Role 2: source is the HashMap that a and b use both as their observer-to-entry map and as
     * their lock object.
     */
    public TaggedHolder() { this.kind = 2; this.target = new androidx.lifecycle.o0_2(); this.source = new HashMap(); }
    /**
     * Role 9: target maps each key in discardableKeys to its own t.n1, and all of them share the
     * single ja.b_2 held in source. options is used directly when it is already a u.q_2; otherwise
     * one is built from the context. An empty set leaves the map empty, and a set cannot hold
     * duplicate keys.
     */
    public TaggedHolder(Context outputParent, Object options, LinkedHashSet discardableKeys) throws a0.v_2 {
        this.kind = 9;
        ja.b_2 listener = new ja.b_2(12);
        this.target = new HashMap();
        this.source = listener;
        u.q_2 executor = options instanceof u.q_2 ? (u.q_2) options : u.q_2.a(outputParent, d0.o_2.t());
        Iterator it = discardableKeys.iterator();
        while (it.hasNext()) {
            String string = (String) it.next();
            Map map = ((HashMap) this.target);
            map.put(string, new t.n1(outputParent, string, executor, (ja.b_2) this.source));
        }
    }

    /**
     * Role 8: target stays null until getPersistedInstallationFile first runs.
     */
    public TaggedHolder(f8.h_2 app) {
        this.kind = 8;
        this.source = app;
    }

    /**
     * Role 4: source holds the h2.d_2 whose TextPaint checkGlyphSupport uses.
     */
    public TaggedHolder(v9.t_2 owner, ja.b_2 value, h2.d_2 layoutBuilder) { this.kind = 4; this.target = owner; this.source = layoutBuilder; }

    /**
     * Deletes the whole first matching h2.w_2 span at the cursor in one step. It acts only when no
     * modifier keys are held. With backspaceComparison true, a span starting at the cursor
     * matches; with false, a span ending at it matches; in both modes a cursor strictly inside a
     * span matches. Example: with span 3..7 and cursor 5, it deletes 3..7 and returns true. Cursor
     * 7 matches only when the flag is false. A false result means nothing was deleted.
     */
    public static boolean deleteSpanAtSelection(Editable editable, KeyEvent keyEvent, boolean backspaceComparison) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // -1 means there is no selection; a range selection, where start differs from end, is
            // left alone.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                h2.w_2[] spans = (h2.w_2[]) editable.getSpans(selectionStart, selectionEnd, h2.w_2.class);
                if (spans != null && spans.length > 0) {
                    for (h2.w_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        if ((backspaceComparison && spanStart == selectionStart) || ((!backspaceComparison && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                            // Only the first matching span, in getSpans order, is removed before
                            // returning.
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the observer's entry under the map lock and sets the entry's a to false before
     * posting a0.d_2 on the executor from b6.h_2.t(), so the task only ever sees an already
     * inactive entry. An unknown observer leaves everything unchanged.
     */
    @Override // c0.g1_2
    public final void a(c0.f1_2 observer) {
        synchronized (((HashMap) this.source)) {
            c0.z0_2 entry = (c0.z0_2) ((HashMap) this.source).remove(observer);
            if (entry != null) {
                entry.a.set(false);
                b6.h_2.t().execute(new a0.d_2(14, this, entry));
            }
        }
    }

    /**
     * Registers an observer, or replaces its entry with a new c0.z0_2 on executor; the observer
     * must also be a cb.a1_2 or the cast throws. An existing entry is set inactive before the new
     * one is stored, and both the old entry (possibly null) and the new one go to the posted
     * a9.b_2 task. Locking on the same map as a keeps a concurrent remove and replace from
     * interleaving.
     */
    @Override // c0.g1_2
    public final void b(Executor executor, c0.f1_2 observer) {
        synchronized (((HashMap) this.source)) {
            c0.z0_2 oldEntry = (c0.z0_2) ((HashMap) this.source).get(observer);
            if (oldEntry != null) {
                oldEntry.a.set(false);
            }
            c0.z0_2 newEntry = new c0.z0_2(executor, (cb.a1_2) observer);
            ((HashMap) this.source).put(observer, newEntry);
            b6.h_2.t().execute(new a9.b_2(this, oldEntry, newEntry, 2));
        }
    }

    /**
     * Adds one text entry built by a0.u_2.k from str, "=" and the value's text; String.valueOf
     * turns a null obj into "null". Needs the role 3 list in target.
     */
    public void appendPair(Object obj, String str) {
        String entry = a0.u_2.k(str, "=", String.valueOf(obj));
        ((ArrayList) this.target).add(entry);
    }

    /**
     * Reads the manifest metadata of the service class and turns each registrar key into an
     * o8.d_2. source must be an o5.i whose b is that class, and target must be the Context. A
     * missing PackageManager, missing service info or NameNotFoundException is logged and yields
     * an empty list instead of throwing.
     */
    public ArrayList getComponentRegistrars() {
        ArrayList registrars = new ArrayList();
        o5.i holder = (o5.i) this.source;
        Context context = (Context) this.target;
        Class cls = (Class) holder.b;
        BaseBundle metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                // 128 is PackageManager.GET_META_DATA; without that flag, metaData would not be
                // filled in.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, cls), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", cls + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List list;
        // metadata stays null on every failure path above, and that alone selects the empty list.
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            list = Collections.EMPTY_LIST;
        } else {
            ArrayList registrarNames = new ArrayList();
            for (String key : metadata.keySet()) {
                // A key counts only if its value is the registrar marker and it starts with the
                // 31-character prefix. substring(31) strips that prefix, so the key
                // "com.google.firebase.components:a.B" yields "a.B".
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    registrarNames.add(key.substring(31));
                }
            }
            list = registrarNames;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            registrars.add(new o8.d_2((String) it.next(), 0));
        }
        return registrars;
    }

    /**
     * Every dispatch method has this shape. When ((m2.q0_2) target).y is set, the event first goes
     * through the same method on y.o().o with onlyRecursive true, and then each local registration
     * is visited. Forwarding always comes before the local loop.
     */
    public void dispatchFragmentPreAttached(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentPreAttached(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            // With onlyRecursive true, registration.getClass() does nothing except throw on a null
            // element.
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * host is read from manager.w.S before forwarding, so a null w throws here even when there is
     * no parent.
     */
    public void dispatchFragmentAttached(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.q0_2 manager = (m2.q0_2) this.target;
        m2.c0_2 host = manager.w.S;
        m2.z_2 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchFragmentAttached(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * Same order as the other dispatchers: forward first, then the local loop over a snapshot of
     * registrations.
     */
    public void dispatchFragmentPreCreated(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentPreCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * In the local branch, this dispatcher calls registration.a.H, passing this holder's manager
     * together with the fragment.
     */
    public void dispatchFragmentCreated(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.q0_2 manager = (m2.q0_2) this.target;
        m2.z_2 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchFragmentCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                // Runs only for non-recursive calls, so the pass forwarded from a child manager
                // does not reach this call.
                registration.a.H(manager, fragment);
            }
        }
    }

    public void dispatchFragmentActivityCreated(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentActivityCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * Failure path of the surface callback. ra.c_2.n gets the message and whether error is an
     * a0.x1_2. Then target, an r1.a_2, receives an a0.l_2 with code 1 and the Surface held in
     * source.
     */
    @Override // f0.c_2
    public final void k(Throwable error) {
        ra.c_2.n("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + error, (error instanceof a0.x1_2));
        ((r1.a_2) this.target).accept(new a0.l_2(1, (Surface) this.source));
    }

    public void dispatchFragmentViewCreated(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentViewCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * As in dispatchFragmentAttached, host is read from manager.w.S before forwarding.
     */
    public void dispatchFragmentStarted(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.q0_2 manager = (m2.q0_2) this.target;
        m2.c0_2 host = manager.w.S;
        m2.z_2 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchFragmentStarted(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * Success path: same consumer and Surface as k, but with code 0. The Void result is cast and
     * otherwise ignored.
     */
    @Override // f0.c_2
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((r1.a_2) this.target).accept(new a0.l_2(0, (Surface) this.source));
    }

    public void dispatchFragmentResumed(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentResumed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    public void dispatchFragmentPaused(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentPaused(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * The same bundle is forwarded to the parent's dispatcher unchanged.
     */
    public void dispatchFragmentSaveState(m2.z_2 fragment, Bundle bundle, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentSaveState(fragment, bundle, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    public void dispatchFragmentStopped(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentStopped(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    public void dispatchFragmentViewDestroyed(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentViewDestroyed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * view is passed through cc.j.e along with fragment. In the local branch, registration.a.I
     * gets this manager, the fragment and the view, but not the bundle.
     */
    public void dispatchFragmentViewCreatedWithBundle(m2.z_2 fragment, View view, Bundle bundle, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        cc.j.e(view, "v");
        m2.q0_2 manager = (m2.q0_2) this.target;
        m2.z_2 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchFragmentViewCreatedWithBundle(fragment, view, bundle, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                registration.a.I(manager, fragment, view);
            }
        }
    }

    public void dispatchFragmentDestroyed(m2.z_2 fragment, boolean onlyRecursive) {
        cc.j.e(fragment, "f");
        m2.z_2 parent = ((m2.q0_2) this.target).y;
        if (parent != null) {
            parent.o().o.dispatchFragmentDestroyed(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            m2.g0_2 registration = (m2.g0_2) it.next();
            if (onlyRecursive) {
                registration.getClass();
            } else {
                e0.h_2 callback = registration.a;
            }
        }
    }

    /**
     * Gives custom text only for role 3; every other kind falls back to Object.toString. Example:
     * a source of class Foo with entries "a=1" and "b=2" gives Foo{a=1, b=2}, and an empty list
     * gives Foo{}.
     */
    @Override // java.lang.Object
    public final String toString() {
        int currentKind = this.kind;
        if (currentKind != 3) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder(100);
        builder.append(this.source.getClass().getSimpleName());
        builder.append('{');
        ArrayList arrayList = ((ArrayList) this.target);
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            builder.append((String) arrayList.get(index));
            // The separator goes only between entries, never after the last one.
            if (index < size - 1) {
                builder.append(", ");
            }
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Builds the File once, under a lock with a second null check, so racing first callers store a
     * single instance; later calls return the cached target. The name embeds f() of the f8.h_2 in
     * source, and the file sits in that app's files directory.
     */
    public File getPersistedInstallationFile() {
        if (((File) this.target) == null) {
            synchronized (this) {
                if (((File) this.target) == null) {
                    f8.h_2 app = (f8.h_2) this.source;
                    app.a();
                    File filesDir = app.a.getFilesDir();
                    String name = "PersistedInstallation." + ((f8.h_2) this.source).f() + ".json";
                    this.target = new File(filesDir, name);
                }
            }
        }
        return (File) this.target;
    }

    /**
     * metadata.c caches the answer: 0 means not checked yet, 2 supported and 1 not supported. Only
     * a call that finds 0 runs the check; the others just read c. Example: a first call that finds
     * support stores 2 and returns true, and every later call returns true without checking again.
     */
    public boolean checkGlyphSupport(CharSequence charSequence, int start, int end, h2.p_2 metadata) {
        if (metadata.c == 0) {
            h2.h_2 glyphChecker = (h2.h_2) this.source;
            i2.c_2 table = metadata.b();
            int offset = table.a(8);
            if (offset != 0) {
                ((ByteBuffer) table.d).getShort(offset + table.a);
            }
            h2.d_2 defaultChecker = (h2.d_2) glyphChecker;
            defaultChecker.getClass();
            // The StringBuilder is per thread and reused, so setLength(0) must clear the text left
            // by the previous call on that thread.
            ThreadLocal threadLocal = h2.d_2.b;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) threadLocal.get();
            builder.setLength(0);
            // Copies the characters from start (inclusive) to end (exclusive); start >= end gives
            // an empty string.
            while (start < end) {
                builder.append(charSequence.charAt(start));
                start++;
            }
            TextPaint textPaint = defaultChecker.a;
            String text = builder.toString();
            int version = k1.e_2.a;
            // k1.d_2.a decides the result from the checker's TextPaint and the copied text.
            metadata.c = k1.d_2.a(textPaint, text) ? 2 : 1;
        }
        return metadata.c == 2;
    }

    /**
     * Writes entry as JSON to a temp file in the files directory, then renames it onto
     * getPersistedInstallationFile(), so a partly written file never takes the target name. A
     * write failure deletes the temp file. Any JSONException or IOException, including a failed
     * rename, is swallowed, and the method returns normally.
     */
    public void writePersistedInstallation(p9.a_2 entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.a);
            // Status is stored through t.t_2.j, and readPersistedInstallation maps it back as an
            // index into t.t_2.m(5).
            json.put("Status", t.t_2.j(entry.b));
            json.put("AuthToken", entry.c);
            json.put("RefreshToken", entry.d);
            json.put("TokenCreationEpochInSecs", entry.f);
            json.put("ExpiresInSecs", entry.e);
            json.put("FisError", entry.g);
            f8.h_2 app = (f8.h_2) this.source;
            app.a();
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.a.getFilesDir());
            // try-with-resources closes the stream before the rename below runs.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                tempFile.delete();
                throw e;
            }
            if (!tempFile.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException unused) {
        }
    }

    /**
     * Reads the whole file into memory in 16 KB chunks and parses it. A missing file or bad JSON
     * falls back to an empty object, so every field takes its default: null strings, Status index
     * 0 and 0 for both times.
     */
    public p9.a_2 readPersistedInstallation() {
        JSONObject json;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getPersistedInstallationFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    // read returns -1 at end of file. An empty file leaves output empty, parsing
                    // "" throws JSONException, and the defaults apply.
                    if (read < 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                json = new JSONObject(output.toString());
            }
        } catch (IOException | JSONException unused) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long creationTime = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // Status is an index into t.t_2.m(5). A stored value outside that array throws
        // ArrayIndexOutOfBoundsException, and a mapped value of 0 throws NullPointerException just
        // below.
        int status = t.t_2.m(5)[statusIndex];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missing = status == 0 ? " registrationStatus" : "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new p9.a_2(fid, status, authToken, refreshToken, expiresIn, creationTime, fisError);
    }
}
