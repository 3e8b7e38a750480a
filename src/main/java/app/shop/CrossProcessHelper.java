/*
 * Holds several unrelated behaviours in one class, where kind and the constructor used decide what
 * the untyped source and target slots contain. Kind 0 holds a ShopDatabase and an EntityAdapter,
 * kind 2 a camera id and an ordered map of use-case entries, and kind 3 Resources and a package
 * name. Kind 4 holds a bounded cache plus a fallback, kind 7 a FileChannel and its FileLock, and
 * kind 10 two SparseIntArrays. Each method casts source or target to the type of its own role, so
 * calling it on an instance built for another role fails with ClassCastException. For example,
 * releaseLock works only on the kind 7 object returned by acquireCrossProcessLock.
 */
package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.SparseIntArray;

import com.brirora.shop.R;
import com.brirora.shop.ShopDatabase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class CrossProcessHelper implements v4.b_2, h4.g_2, f0.c_2 {
    // Selects which of the behaviours combined in this class an instance provides.
    public final int kind;
    /**
     * Untyped slot filled by the constructor, for example the database, camera id, Resources,
     * FileChannel, SparseIntArray or cache fallback, depending on kind.
     */
    public Object source;
    /**
     * Second untyped slot, for example the use-case map, package name, FileLock, cache or adapter.
     * Methods cast it to the type their role expects.
     */
    public Object target;

    /**
     * Kind 9 keeps the owner in source and a newly created androidx.lifecycle.o0_2 in target, and
     * hands that object an a0.g_2 built from 5 and null before the constructor returns.
     */
    public CrossProcessHelper(c0.e0_2 owner) {
        this.kind = 9;
        this.source = owner;
        androidx.lifecycle.o0_2 storedValue = new androidx.lifecycle.o0_2();
        this.target = storedValue;
        a0.g_2 ref = new a0.g_2(5, null);
        storedValue.k(ref);
    }

    public CrossProcessHelper(int kind) {
        this.kind = kind;
        // Kind 10 gets two separate empty SparseIntArrays. Every other kind given to this
        // constructor shares Collections.EMPTY_LIST in both slots, and that list is immutable.
        switch (kind) {
            case 10:
                this.source = new SparseIntArray();
                this.target = new SparseIntArray();
                return;
            default:
                this.target = this.source = Collections.EMPTY_LIST;
                return;
        }
    }

    public CrossProcessHelper(ShopDatabase database) {
        this.kind = 0;
        this.source = database;
        // The adapter receives this helper as well as the database, so it is built only after kind
        // and source are set.
        this.target = new EntityAdapter(this, database, 6);
    }

    /**
     * Creates generatefid.lock in the app's files directory if it is missing and blocks in
     * FileChannel.lock() until it holds an exclusive lock on it. On success it returns a kind 7
     * helper with the channel in source and the lock in target, ready for releaseLock. An
     * IOException, Error or OverlappingFileLockException is logged and swallowed, and the method
     * returns null, so callers must handle a null result.
     */
    public static CrossProcessHelper acquireCrossProcessLock(Context context) {
        CrossProcessHelper result;

        FileChannel channel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            fileLock = channel.lock();
            result = new CrossProcessHelper(7, channel, fileLock);
            return result;
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }
        // Cleanup after a failure: whichever of the lock and the channel were obtained are
        // released or closed. Errors during cleanup are ignored, and the result is null either
        // way.
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
                return null;
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Steps sum from 0 up to count, raising ret each time incr reaches limit. For a limit of 1 or
     * more the result is count / limit rounded down. For example, count 5 with limit 2 hits the
     * limit at steps 2 and 4, ends with ret 2 and incr 1, and the final check 2 > 2 fails, giving
     * 2. A count of 0 or less returns 0. With a limit of 0 or less every step counts and the final
     * check adds one more, so count 3 gives 4.
     */
    static int countWraps(int count, int limit) {
        int ret = 0;
        int sum = 0;
        int incr = 0;
        int max = count;
        while (sum < max) {
            sum++;
            incr++;
            if (incr == limit) {
                ret++;
                incr = 0;
            } else if (incr > limit) {
                ret++;
                incr = 1;
            }
        }
        return incr + 1 > limit ? ret + 1 : ret;
    }

    /**
     * Walks the map in insertion order. For each entry whose e flag is set it passes the entry's a
     * value to ret.a and records the key. The keys serve only the log line that names the camera
     * id held in source.
     */
    public c0.v1_2 getAttachedUseCases() {
        c0.v1_2 ret = new c0.v1_2();
        ArrayList list = new ArrayList();
        Set<Map.Entry> entryList = ((LinkedHashMap) this.target).entrySet();
        Iterator it = entryList.iterator();
        while (true) {
            boolean active = true;
            if (!it.hasNext()) {
                String cameraId = (String) this.source;
                a0.f_2.j("UseCaseAttachState", "All use case: " + ((Object) list) + " for camera: " + cameraId);
                return ret;
            }
            Map.Entry entry = (Map.Entry) it.next();
            c0.d2_2 useCaseInfo = (c0.d2_2) entry.getValue();
            if (!useCaseInfo.e) {
                active = false;
            }
            if (active) {
                ret.a(useCaseInfo.a);
                list.add((String) entry.getKey());
            }
        }
    }

    /**
     * Collects the a value of every entry whose e flag is set, in map insertion order, and returns
     * it as an unmodifiable view of a fresh list.
     */
    public Collection getActiveSurfaces() {
        ArrayList list = new ArrayList();
        Set entrySet = ((LinkedHashMap) this.target).entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Object obj = ((Map.Entry) it.next()).getValue();
            c0.d2_2 useCaseInfo = (c0.d2_2) obj;
            if (useCaseInfo.e) {
                obj = useCaseInfo.a;
                list.add(obj);
            }
        }
        return Collections.unmodifiableCollection(list);
    }

    /**
     * Uses the size value computed for the bitmap. A bitmap that fits within the cache's maxSize
     * is stored with its map and size. A larger one is not kept here: any entry already under the
     * key is removed, and key, bitmap, map and size go to the fallback held in source.
     */
    @Override
    public void d(h4.a_2 key,
                                Bitmap bitmap,
                                Map map) {
        int size = da.u_2.t(bitmap);
        if (size <= ((h4.e_2) this.target).maxSize()) {
            ((h4.e_2) this.target).put(key, new h4.d_2(bitmap, map, size));
        } else {
            ((h4.e_2) this.target).remove(key);
            ((ab.d_2) this.source).f(key, bitmap, map, size);
        }
    }
    /**
     * Same walk as getActiveSurfaces, but it collects each active entry's b value instead of a.
     */
    public Collection getActiveUseCaseConfigs() {
        ArrayList list = new ArrayList();
        Set entrySet = ((LinkedHashMap) this.target).entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Object obj = ((Map.Entry) it.next()).getValue();
            c0.d2_2 useCaseInfo = (c0.d2_2) obj;
            if (useCaseInfo.e) {
                obj = useCaseInfo.b;
                list.add(obj);
            }
        }
        return Collections.unmodifiableCollection(list);
    }

    /**
     * Looks the name up as a string resource in the package stored in target. getIdentifier
     * returns 0 when no such resource exists, and that case becomes null rather than an exception.
     */
    public String getStringResource(String str) {
        Resources resources = (Resources) this.source;
        String packageName = (String) this.target;
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * source.get() runs on every call, so each call builds a new a5.j. The target provider is
     * passed as it is, without calling its get().
     */
    @Override
    public Object get() {
        k9.e_2 firstDependency = new k9.e_2(4);
        ja.b_2 secondDependency = new ja.b_2(4);
        Object loaded = ((nb.a_2) this.source).get();
        nb.a_2 provider = (nb.a_2) this.target;
        a5.l_2 loadedValue = (a5.l_2) loaded;
        a5.j obj = new a5.j(firstDependency, secondDependency, a5.a_2.f, loadedValue, provider);
        return obj;
    }

    /**
     * Passes the database in source, a DatabaseCallable2 tagged 6 that carries this helper and the
     * movement, and the continuation to a.a_2.k.
     */
    public Object fetchWithLimit(StockMovement stockMovement,
                                              ub.i continuation) {
        return a.a_2.k((w2.p_2) source,

                new DatabaseCallable2(6, (CrossProcessHelper) this, stockMovement), continuation);
    }
    /**
     * Empties only the SparseIntArray in source. The one in target keeps its entries.
     */
    public void clearCache() {
        ((SparseIntArray) this.source).clear();
    }

    /**
     * An unknown key gives false without a lookup. Otherwise the entry's e flag decides.
     */
    public boolean isUseCaseActive(String str) {
        if (!((LinkedHashMap) this.target).containsKey(str)) {
            return false;
        }
        return ((c0.d2_2) ((LinkedHashMap) this.target).get(str)).e;
    }

    @Override
    public void k(Throwable th) {
        // Only kind 5 handles the failure. Every other kind turns it into an IllegalStateException
        // that wraps the throwable.
        int i2 = kind;
        switch (i2) {
            case 5:

                int targetType = ((k0.n_2) this.source).f;
                boolean cancelled = true;
                // Only a CancellationException for target type 2 counts as the quiet case. For
                // example, type 2 with a different exception falls through to the failure log
                // below.
                if (targetType != 2 || !(th instanceof CancellationException)) {
                    cancelled = false;
                }
                if (cancelled) {
                    a0.f_2.j("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                    return;
                }
                String str = "Downstream node failed to provide Surface. Target: " + b6.h_2.o(targetType);
                a0.f_2.a0("SurfaceProcessorNode", str, th);
                break;
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", th);
        }
    }

    /**
     * Builds "SELECT docId FROM stock_movements WHERE docId IN (" and lets ra.c_2.d, given the
     * list size, write into the builder before the closing parenthesis. It then binds each element
     * as a String argument from position 1 in list order, so 3 ids fill positions 1 to 3. Each
     * call creates its own CancellationSignal for the query run.
     */
    public Object queryDocIds(ArrayList arrayList, ub.c_2 continuation) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT docId FROM stock_movements WHERE docId IN (");
        StringBuilder sb2 = sb;
        int size = arrayList.size();
        ra.c_2.d(size, sb2);
        sb2 = sb2.append(")");
        w2.q_2 rawQuery = w2.q_2.m(size, sb2.toString());
        int argIndex = 1;
        for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); argIndex++) {
            Object item = iterator.next();
            String docId = (String) item;
            rawQuery.j(argIndex, docId);
        }
        CancellationSignal cancelSignal = new CancellationSignal();
        return a.a_2.j(
                (w2.p_2) this.source,
                cancelSignal,
                new QueryCallable(this, rawQuery, 1),
                continuation);
    }

    @Override
    public h4.b_2 m(h4.a_2 key) {
        // A miss returns null. A hit returns a new h4.b_2 made from the stored entry's a and b, so
        // the caller never gets the stored entry object itself.
        h4.d_2 value = (h4.d_2) ((h4.e_2) this.target).get(key);
        if (value != null) {
            return new h4.b_2(value.a, value.b);
        }
        return null;
    }

    /**
     * Undoes acquireCrossProcessLock: it releases the lock in target, then closes the channel in
     * source. An IOException is logged, not thrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.target).release();
            ((FileChannel) this.source).close();
            return;
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public void updateUseCase(String str,
                                      c0.w1_2 config,
                                      c0.f2_2 useCaseConfig,
                                      c0.g_2 spec,
                                      List list) {
        // Unknown keys are ignored rather than added, so this call can only change entries that
        // already exist.
        if (!((LinkedHashMap) this.target).containsKey(str)) {
            return;
        }
        c0.d2_2 updatedUseCaseInfo = new c0.d2_2(config, useCaseConfig, spec, list);
        // The replacement copies the old entry's e and f flags, so updating the configuration
        // never changes whether an entry is active. Because the key already exists, put keeps the
        // entry's position in the LinkedHashMap's order.
        updatedUseCaseInfo.e = ((c0.d2_2) ((LinkedHashMap) this.target)
                .get(str)).e;
        updatedUseCaseInfo.f = ((c0.d2_2) ((LinkedHashMap) this.target)
                .get(str)).f;
        ((LinkedHashMap) this.target).put(str, updatedUseCaseInfo);
    }

    @Override
    public void onSuccess(Object obj0) {
        int i = kind;
        switch (i) {
            case 5: {
                k0.o_2 output = (k0.o_2) obj0;
                k0.e_2 node = (k0.e_2) ((v3.k_2) this.target).b;
                // If the node's e flag is already set, the output is closed at once instead of
                // being handed to the node.
                if (node.e.get()) {
                    output.close();
                } else {
                    j8.c_2 task = new j8.c_2(2, node, output);
                    node.b(task, new a0.t0_2(output, 22));
                }
                return;
            }
            default: {
                ra.c_2.n("Unexpected result from SurfaceRequest. Surface was provided twice.", ((a0.l_2) obj0).a != 3);
                a0.f_2.j("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
                ((SurfaceTexture) this.source).release();
                q0.s_2 view = ((q0.r_2) this.target).a;
                if (view.j != null) {
                    view.j = null;
                }
                return;
            }
        }
    }

    @Override
    public void q(int i) {
        // Levels of 40 and above empty the cache. Levels from 10 to 19 trim it to half its current
        // size, so 8 entries at level 15 become 4. Levels below 10 and from 20 to 39 change
        // nothing.
        if (i >= 40) {
            ((h4.e_2) this.target).evictAll();
        } else {
            if (10 <= i) {
                if (i < 20) {
                    h4.e_2 cache = (h4.e_2) this.target;
                    cache.trimToSize(cache.size() / 2);
                }
            }
        }
    }

    /**
     * The first object argument goes to target and the second to source, the reverse of the
     * three-argument constructor. The boolean only selects this overload and is not stored.
     */
    public CrossProcessHelper(int kind, Object target, Object
            source, boolean swapOrder) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    public CrossProcessHelper(int kind, Object source, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Kind 3 keeps the app's Resources in source and, in target, the package that owns
     * R.string.common_google_play_services_unknown_issue. getStringResource searches that package.
     */
    public CrossProcessHelper(Context context) {
        this.kind = 3;
        com.google.android.gms.common.internal.f0_2.g(context);
        Resources resources = context.getResources();
        this.source = resources;
        this.target = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 2 starts with an empty LinkedHashMap. Its insertion order sets the order of every
     * use-case result and of the keys in the log line.
     */
    public CrossProcessHelper(String cameraId) {
        this.kind = 2;
        this.target = new LinkedHashMap<>();
        this.source = cameraId;
    }

    /**
     * Kind 4 passes this helper to the cache it creates. Bitmaps too large for the cache go to the
     * fallback kept in source, as d shows.
     */
    public CrossProcessHelper(int maxSize, ab.d_2 fallback) {
        this.kind = 4;
        this.source = fallback;
        this.target = new h4.e_2(maxSize, this);
    }
}
