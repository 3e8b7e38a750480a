// Library code (and uncalled copies) that R8 merged into CallbackDispatcher: moved out unchanged, not built;
// the real libraries are on the class path (Room, CameraX, Firebase, datatransport, Firestore; dead ContactPicker/StockSheet/chip copies).
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.brirora.shop.BillActivity;
import com.brirora.shop.ConsentActivity;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.R;
import com.brirora.shop.ReportsActivity;
import com.brirora.shop.SupportActivity;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.storage.StorageRegistrar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import n.v3_2;

import app.callbacks.b1_2;
import app.callbacks.d_2;
import app.callbacks.e1_2;
import app.callbacks.f_2;
import app.callbacks.i0_2;
import app.callbacks.j1_2;
import app.callbacks.r1_2;
import app.callbacks.x0_2;

import app.shop.ActivityActionRunner;
import app.shop.AppHolder;
import app.shop.BarcodeFrameHandler;
import app.shop.InventoryItem;
import app.shop.KhataFragment;
import shop.MenuRowBinding;
import app.shop.OrderBadgeUpdater;
import app.shop.OrdersFragment;
import app.shop.PhotoSlot;
import app.shop.PickedContact;
import app.shop.ProductStockSheet;
import shop.QuickActionViewBinding;
import app.shop.ReportPeriod;
import shop.SalesFragment;
import app.shop.ScanResult;
import app.shop.ShopHelpersKt;
import app.shop.ShopRepository;
import shop.StyledAlertDialog;

/**
 * A single class serves many callback interfaces; kind picks the behaviour in b, e, g, get, h and
 * i, while a, apply, c, d, doPost and apply_2 ignore kind and rely only on the type of target.
 */
final class CallbackDispatcherUnbuilt implements i0_2, c0.w0_2, h9.p_2, o8.e_2, n9.a_2, y0.i, a3.c_2, e.b_2, s1.o_2, c7.h_2, f0.a_2, q.a_2 {
    public final int kind;
    /**
     * Cast in each method to the type that the method, and for switching methods the kind,
     * expects.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public a3.d_2 a(a3.b_2 configuration) {
        Context context = ((Context) target);
        String name = (String) configuration.d;
        com.google.firebase.storage.s_2 callback = ((com.google.firebase.storage.s_2) configuration.e);
        cc.j.e(callback, "callback");
        // A null or empty database name throws; otherwise the helper is built for that context and
        // name with the callback and both trailing flags set to true.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new b3.h_2(context, name, callback, true, true);
    }

    @Override
    public e8.b_2 apply(Object obj) {
        return (e8.b_2) ((kc.o_2) target).invoke(obj);
    }

    @Override
    public void b(c0.x0_2 imageReader) {
        switch (kind) {
            case 1: {
                j1_2 reader = ((j1_2) target);
                synchronized (reader.a) {
                    // The counter is raised under reader.a's monitor before the image reader is
                    // handed on, so the count already includes this image when j runs.
                    reader.c++;
                }
                reader.j(imageReader);
                break;
            }
            default: {
                MenuRowBinding node = ((MenuRowBinding) target);
                try {
                    // A null image and an IllegalStateException while acquiring lead to the same
                    // failure handling below; only the exception case attaches a cause.
                    e1_2 image = imageReader.a();
                    if (image != null) {
                        node.g(image);
                    } else {
                        b0.o_2 request = (b0.o_2) node.a;
                        if (request != null) {
                            int requestId = request.a;
                            b1_2 failure = new b1_2("Failed to acquire latest image", null);
                            ra.c_2.l();
                            b0.o_2 current = (b0.o_2) node.a;
                            if (current != null) {
                                // The failure applies only if the request that is current now has
                                // the same id that was read before building the failure; a request
                                // that has changed in between is left alone.
                                if (current.a == requestId) {
                                    b0.q_2 pictureRequest = current.g;
                                    b0.f_2 retryState = pictureRequest.a;
                                    ra.c_2.l();
                                    if (!pictureRequest.g) {
                                        ra.c_2.l();
                                        // Retry budget: with 2 left it drops to 1, the failure is
                                        // passed to the request's e callback and the retry state
                                        // is resubmitted; with 0 left nothing is resubmitted and
                                        // the failure is also sent on retryState.b's executor.
                                        int retriesLeft = retryState.a;
                                        boolean retry = retriesLeft > 0;
                                        if (retry) {
                                            retryState.a = retriesLeft - 1;
                                        }
                                        if (!retry) {
                                            ra.c_2.l();
                                            retryState.b.execute(new d_2(10, retryState, failure));
                                        }
                                        pictureRequest.a();
                                        pictureRequest.e.b(failure);
                                        if (retry) {
                                            pictureRequest.b.d(retryState);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (IllegalStateException ex) {
                    b0.o_2 request = (b0.o_2) node.a;
                    if (request != null) {
                        int requestId = request.a;
                        b1_2 failure = new b1_2("Failed to acquire latest image", ex);
                        ra.c_2.l();
                        b0.o_2 current = (b0.o_2) node.a;
                        if (current != null) {
                            // Same id check and retry accounting as the null-image path, but the
                            // failure carries the caught exception as its cause.
                            if (current.a == requestId) {
                                b0.q_2 pictureRequest = current.g;
                                b0.f_2 retryState = pictureRequest.a;
                                ra.c_2.l();
                                if (!pictureRequest.g) {
                                    ra.c_2.l();
                                    int retriesLeft = retryState.a;
                                    boolean retry = retriesLeft > 0;
                                    if (retry) {
                                        retryState.a = retriesLeft - 1;
                                    }
                                    if (!retry) {
                                        ra.c_2.l();
                                        retryState.b.execute(new d_2(10, retryState, failure));
                                    }
                                    pictureRequest.a();
                                    pictureRequest.e.b(failure);
                                    if (retry) {
                                        pictureRequest.b.d(retryState);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void c(r1_2 surfaceRequest) {
        ((BarcodeFrameHandler) target).c(surfaceRequest);
    }

    @Override
    public void d(n9.b_2 provider) {
        AppHolder holder = (AppHolder) target;
        holder.getClass();
        // The token from the provider is stored in the holder's AtomicReference before a listener
        // built with tag 11 is registered on it.
        l8.b_2 token = (l8.b_2) provider.get();
        ((AtomicReference) holder.source).set(token);
        x0_2 listener = new x0_2(11);
        ((j8.e_2) token).a(listener);
    }

    @Override
    public Object e(y0.h_2 executor) {
        // Each branch stores or uses the completer it is given and returns a label string; kinds
        // 7, 8, 24, 26 and 28 have branches, and every other kind runs the default.
        switch (kind) {
            case 7: {
                k0.m_2 future = ((k0.m_2) target);
                future.p = executor;
                return "SettableFuture hashCode: " + future.hashCode();
            }
            case 8: {
                ((k0.o_2) target).V = executor;
                return "SurfaceOutputImpl close future complete";
            }
            case 24: {
                ((q0.s_2) target).k.set(executor);
                return "textureViewImpl_waitForNextFrame";
            }
            case 26: {
                t.k_2 flow = (t.k_2) target;
                // The session-config update is sent to the flow's executor with the completer
                // rather than run on the calling thread.
                flow.c.execute(new j8.c_2(22, flow, executor));
                return "updateSessionConfigAsync";
            }
            case 28: {
                t.c0_2 capture = (t.c0_2) target;
                capture.a.h.c(executor);
                capture.b.b = true;
                return "AePreCapture";
            }
            default: {
                ((t.e0_2) target).b.i.c();
                // The default branch calls c on the target's b.i chain, then completes the
                // completer with null at once.
                executor.a(null);
                return "invokePostCaptureFuture";
            }
        }
    }

    public c0.a0_2 doPost(v3.k_2 request) throws IOException {
        r4.b_2 backend = (r4.b_2) target;
        URL url = (URL) request.b;
        String tag = v3.e_2.m("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend, and
        // redirects are not followed here but returned to the caller.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.d;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The request batch is written as gzip-compressed JSON, matching the
                // Content-Encoding and Content-Type headers set above.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    v2.f0_2 encoder = backend.a;
                    s4.j batch = (s4.j) request.c;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    v8.d_2 encoderConfig = (v8.d_2) encoder.a;
                    v8.e_2 encoderContext = new v8.e_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                    encoderContext.a(batch);
                    encoderContext.c();
                    encoderContext.b.flush();
                } catch (Throwable th) {
                    // If writing fails, the gzip stream and then the connection's output stream
                    // are closed, and any close error is added as suppressed so the original error
                    // is the one rethrown.
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gZIPOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException ex) {
            v3.e_2.h(ex, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new c0.a0_2(500, null, 0L);
        } catch (t8.b_2 | IOException ex) {
            v3.e_2.h(ex, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new c0.a0_2(400, null, 0L);
        }
        // Reading the response code is outside the try above, so an IOException from it propagates
        // out of the method.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = v3.e_2.m("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        v3.e_2.f("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        v3.e_2.f("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Redirect codes 301, 302 and 307 return the Location header as a URL together with the
        // code, leaving the caller to retry at the new address.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new c0.a0_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other code except 200 returns with no URL and a zero wait, and the body is not read.
        if (responseCode != 200) {
            return new c0.a0_2(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        c0.a0_2 response;
        try {
            // The body is unzipped only when the response states gzip encoding; the parsed value
            // gives the wait, in milliseconds, before the next request.
            InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                long nextRequestMillis = s4.n_2.a(new BufferedReader(new InputStreamReader(responseStream))).a;
                response = new c0.a0_2(responseCode, null, nextRequestMillis);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public void g(Object obj) {
        Object result = null;
        Object owner = this.target;
        switch (kind) {
            case 13: {
                v3.k_2 pickRequest = (v3.k_2) owner;
                Uri uri = (Uri) obj;
                OrderBadgeUpdater onPicked = (OrderBadgeUpdater) pickRequest.c;
                // The stored callback is cleared before the contact is read, so it can run at most
                // once for this pick even if reading fails.
                pickRequest.c = null;
                Context context = ((KhataFragment) pickRequest.b).m();
                if (context != null && uri != null) {
                    // Either the picked contact, null, or a failure wrapper when reading threw
                    Object contact;
                    try {
                        // Only the display name and the data1 column are read, from the first row
                        // of the picked URI; a null cursor or an empty result gives no contact.
                        String[] projection = {"display_name", "data1"};
                        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor == null) {
                            contact = null;
                        } else {
                            try {
                                if (cursor.moveToFirst()) {
                                    String displayName = cursor.getString(0);
                                    String name = kc.e_2.z0(displayName == null ? "" : displayName).toString();
                                    String rawNumber = cursor.getString(1);
                                    String number = ShopHelpersKt.normalizePhone(rawNumber != null ? rawNumber : "");
                                    // A contact is made when either the trimmed name or the
                                    // normalized number fails the kc.e_2.h0 test; otherwise the
                                    // result is null.
                                    if (!kc.e_2.h0(name) || !kc.e_2.h0(number)) {
                                        contact = new PickedContact(name, number);
                                    } else {
                                        contact = null;
                                    }
                                } else {
                                    contact = null;
                                }
                            } catch (Throwable th) {
                                ra.c_2.o(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        }
                    } catch (Throwable th) {
                        // Any failure while querying or reading is wrapped with f8.b_2.t instead
                        // of thrown; the check below sends such a wrapper to the log line rather
                        // than to the callback.
                        contact = f8.b_2.t(th);
                    }
                    if (ob.g_2.a(contact) == null) {
                        result = contact;
                    } else {
                        Log.i("Contacts", "contacts: the chosen contact could not be read");
                    }
                    PickedContact picked = (PickedContact) result;
                    // The callback runs only when a contact was read and a callback was still
                    // registered.
                    if (picked != null && onPicked != null) {
                        onPicked.invoke(picked);
                    }
                }
                break;
            }
            case 19: {
                ProductStockSheet productStockSheet = (ProductStockSheet) owner;
                boolean captured = ((Boolean) obj).booleanValue();
                androidx.lifecycle.a1_2 state = productStockSheet.getViewModel().savedStateHandle;
                // Both the pending photo path and the target slot name must be in saved state; if
                // either is missing, no photo is stored and result stays null.
                String photoPath = (String) state.d("pending_photo_path");
                if (photoPath != null) {
                    String slotName = (String) state.d("pending_photo_target");
                    if (slotName != null) {
                        PhotoSlot slot = PhotoSlot.valueOf(slotName);
                        if (slot != null) {
                            String slotKey = slot.key;
                            File file = new File(photoPath);
                            // A successful capture with a non-empty file first deletes the file at
                            // the path already saved under the slot key, then saves the new path;
                            // a failed or empty capture deletes the new file instead.
                            if (captured && file.length() != 0L) {
                                String previousPath = (String) state.b(slotKey);
                                if (previousPath != null) {
                                    new File(previousPath).delete();
                                }
                                state.e(photoPath, slotKey);
                                result = slot;
                            } else {
                                file.delete();
                            }
                        }
                    }
                }
                Boolean autoCapture = (Boolean) productStockSheet.getViewModel().savedStateHandle.b("auto_capture_active");
                boolean autoCaptureActive = autoCapture != null ? autoCapture.booleanValue() : false;
                if (autoCaptureActive) {
                    // During auto-capture, a stored FRONT photo with no ingredients photo yet
                    // starts the INGREDIENTS capture; any other outcome turns auto-capture off and
                    // posts work on the sheet's view after 300 milliseconds.
                    if (result == PhotoSlot.FRONT && productStockSheet.getViewModel().ingredientsPhoto.d() == null) {
                        productStockSheet.launchCapture(PhotoSlot.INGREDIENTS, true);
                    } else {
                        productStockSheet.getViewModel().savedStateHandle.e(Boolean.FALSE, "auto_capture_active");
                        p4.m_2 sheetBinding = productStockSheet.binding;
                        cc.j.b(sheetBinding);
                        View view = sheetBinding.w;
                        view.postDelayed(new j8.c_2(13, productStockSheet, view), 300L);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public Object get() {
        Object owner = this.target;
        switch (kind) {
            case 3: {
                c9.c_2 backfiller = (c9.c_2) owner;
                c9.b_2 persistence = backfiller.c;
                c9.t_2 indexManager = persistence.b.b;
                HashSet processed = new HashSet<>();
                int remaining;
                // The budget starts at backfiller.e; the method returns how much of it was used,
                // so a budget of 50 spent as 30 and then 20 returns 50.
                int maxDocuments = remaining = backfiller.e;
                while (true) {
                    if (remaining > 0) {
                        f_2.B(indexManager.h, "IndexManager not started");
                        d9.a_2 nextIndex = (d9.a_2) indexManager.g.peek();
                        String collectionGroup = nextIndex != null ? nextIndex.b : null;
                        // The loop stops when the queue has no group or when the group at its head
                        // was already handled in this call, so one call never processes the same
                        // group twice.
                        if (collectionGroup != null && !processed.contains(collectionGroup)) {
                            b6.h_2.k(1, "IndexBackfiller", "Processing collection: %s", collectionGroup);
                            c9.t_2 groupIndexManager = persistence.b.b;
                            QuickActionViewBinding documentsView = backfiller.d.b.f;
                            Collection fieldIndexes = groupIndexManager.d(collectionGroup);
                            // The start offset is the lowest offset among the group's indexes, and
                            // the check requires at least one index.
                            f_2.B(!fieldIndexes.isEmpty(), "minOffset was called for collection without indexes");
                            d9.b_2 offset = c9.t_2.e(fieldIndexes);
                            QuickActionViewBinding remoteDocuments = (QuickActionViewBinding) documentsView.b;
                            c9.t_2 parentIndexManager = (c9.t_2) remoteDocuments.d;
                            f_2.B(parentIndexManager.h, "IndexManager not started");
                            ArrayList parents = new ArrayList<>();
                            v3.q_2 parentQuery = parentIndexManager.a_3.g("SELECT parent FROM collection_parents WHERE collection_id = ?");
                            parentQuery.g(collectionGroup);
                            Cursor cursor = parentQuery.u();
                            try {
                                // Each parent path read from collection_parents gets the group
                                // name appended, giving the full collection paths to scan.
                                while (cursor.moveToNext()) {
                                    parents.add(a.a_2.h(cursor.getString(0)));
                                }
                            } catch (Throwable th) {
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            cursor.close();
                            ArrayList collectionPaths = new ArrayList<>(parents.size());
                            Iterator parentIterator = parents.iterator();
                            while (parentIterator.hasNext()) {
                                collectionPaths.add((d9.m_2) ((d9.m_2) parentIterator.next()).b(collectionGroup));
                            }
                            Map documents;
                            if (collectionPaths.isEmpty()) {
                                documents = Collections.EMPTY_MAP;
                            } else if (collectionPaths.size() * 9 < 900) {
                                documents = remoteDocuments.l(collectionPaths, offset, remaining, null, null);
                            } else {
                                // Query the collection paths in chunks of 100
                                HashMap merged = new HashMap<>();
                                int end;
                                // With 250 paths the chunks cover 0 to 99, 100 to 199 and 200 to
                                // 249, and each chunk may return up to the whole remaining budget.
                                for (int start = 0; start < collectionPaths.size(); start = end) {
                                    int size = collectionPaths.size();
                                    end = start + 100;
                                    merged.putAll(remoteDocuments.l(collectionPaths.subList(start, Math.min(size, end)), offset, remaining, null, null));
                                }
                                documents = merged;
                                c0.h1_2 offsetComparator = d9.b_2.e;
                                x0_2 sharedListener = h9.r_2.a;
                                // Merged chunks can exceed the budget, so the entries are sorted
                                // by the offset comparator and only the first remaining entries
                                // are kept.
                                if (merged.size() > remaining) {
                                    ArrayList entries = new ArrayList<>(merged.entrySet());
                                    Collections.sort(entries, new a9.g0_2(offsetComparator, 2));
                                    merged = new HashMap<>();
                                    documents = merged;
                                    for (int i = 0; i < remaining; i++) {
                                        merged.put(((Map.Entry) entries.get(i)).getKey(),
                                                ((Map.Entry) entries.get(i)).getValue());
                                    }
                                }
                            }
                            Map overlays;
                            // Overlays are fetched only when documents left budget unused, and at
                            // most that many: 20 remaining with 15 documents loads up to 5
                            // overlays with a batch id above the offset's.
                            if (remaining - documents.size() > 0) {
                                Object[] queryArgs = new Object[4];
                                v3.k_2 overlayCache = (v3.k_2) documentsView.d;
                                int largestBatchId = offset.c;
                                int count = remaining - documents.size();
                                overlayCache.getClass();
                                HashMap loaded = new HashMap<>();
                                String[] lastCollectionPath = new String[1];
                                String[] lastDocumentId = new String[1];
                                int[] lastBatchId = new int[1];
                                h9.g_2 backgroundQueue = new h9.g_2();
                                c9.a0_2 database = (c9.a0_2) overlayCache.b;
                                v3.q_2 overlayQuery = database.g("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                                queryArgs[0] = (String) overlayCache.d;
                                queryArgs[1] = collectionGroup;
                                queryArgs[2] = largestBatchId;
                                queryArgs[3] = count;
                                overlayQuery.g(queryArgs);
                                c9.q_2 rowHandler = new c9.q_2(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, backgroundQueue, loaded);
                                overlays = loaded;
                                overlayQuery.l(rowHandler);
                                // Also load the rest of the last batch so it is never split
                                if (lastCollectionPath[0] != null) {
                                    // Selects rows of the same batch id that come after the last
                                    // loaded collection path and document id in the query's
                                    // ordering.
                                    v3.q_2 batchQuery = database.g("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                                    Object[] batchArgs = new Object[6];
                                    String uid = (String) overlayCache.d;
                                    String collectionPath = lastCollectionPath[0];
                                    String documentId = lastDocumentId[0];
                                    Integer batchId = lastBatchId[0];
                                    batchArgs[0] = uid;
                                    batchArgs[1] = collectionGroup;
                                    batchArgs[2] = collectionPath;
                                    batchArgs[3] = collectionPath;
                                    batchArgs[4] = documentId;
                                    batchArgs[5] = batchId;
                                    batchQuery.g(batchArgs);
                                    Cursor batchCursor = batchQuery.u();
                                    try {
                                        while (batchCursor.moveToNext()) {
                                            overlayCache.w(backgroundQueue, overlays, batchCursor);
                                        }
                                    } catch (Throwable th) {
                                        if (batchCursor != null) {
                                            try {
                                                batchCursor.close();
                                            } catch (Throwable th2) {
                                                th.addSuppressed(th2);
                                            }
                                        }
                                        throw th;
                                    }
                                    batchCursor.close();
                                    backgroundQueue.a();
                                }
                            } else {
                                overlays = new HashMap<>();
                            }
                            // Starts at -1 so that any overlay batch id raises it; with no
                            // overlays it stays -1.
                            int largestOverlayBatch = -1;
                            for (e9.d_2 overlay : (Collection<e9.d_2>) overlays.values()) {
                                // An overlay adds a document only when its key is not already
                                // loaded; depending on the mutation type, e9.l_2 or not, the entry
                                // is read from remote documents or made with d9.k_2.e.
                                if (!documents.containsKey(overlay.b.a)) {
                                    e9.h_2 mutation = overlay.b;
                                    d9.h_2 documentKey = mutation.a;
                                    documents.put(documentKey, mutation instanceof e9.l_2 ? ((QuickActionViewBinding) documentsView.b).i(documentKey) : d9.k_2.e(documentKey));
                                }
                                largestOverlayBatch = Math.max(largestOverlayBatch, overlay.a);
                            }
                            documentsView.E(overlays, documents.keySet());
                            c9.d_2 batch = c9.d_2.a(largestOverlayBatch, documentsView.d(documents, overlays, Collections.EMPTY_SET));
                            q8.c_2 changedDocuments = batch.b;
                            groupIndexManager.h(changedDocuments);
                            Iterator changedIterator = changedDocuments.iterator();
                            d9.b_2 maxOffset = offset;
                            // The new offset is the largest offset among changed documents, never
                            // lower than the starting offset.
                            while (changedIterator.hasNext()) {
                                d9.b_2 candidate = d9.b_2.b((d9.k_2) ((Map.Entry) changedIterator.next()).getValue());
                                if (candidate.a(maxOffset) > 0) {
                                    maxOffset = candidate;
                                }
                            }
                            Object[] logArgs = new Object[1];
                            d9.n_2 readTime = maxOffset.a;
                            d9.h_2 lastKey = maxOffset.b;
                            // The batch id is the larger of the processed batch and the starting
                            // offset's, so a group's offset never moves back to an older batch.
                            int max = Math.max(batch.a, offset.c);
                            d9.b_2 newOffset = new d9.b_2(readTime, lastKey, max);
                            logArgs[0] = newOffset;
                            b6.h_2.k(1, "IndexBackfiller", "Updating offset: %s", logArgs);
                            f_2.B(groupIndexManager.h, "IndexManager not started");
                            // Raised once per group, so all index_state rows written for this
                            // group share one sequence number.
                            groupIndexManager.j_2 += 1L;
                            Iterator indexIterator = groupIndexManager.d(collectionGroup).iterator();
                            while (indexIterator.hasNext()) {
                                Object[] row = new Object[7];
                                d9.a_2 index = (d9.a_2) indexIterator.next();
                                int indexId = index.a;
                                String indexGroup = index.b;
                                ArrayList segments = index.c;
                                long sequenceNumber = groupIndexManager.j_2;
                                d9.c_2 indexState = new d9.c_2(sequenceNumber, newOffset);
                                d9.a_2 updatedIndex = new d9.a_2(indexId, indexGroup, segments, indexState);
                                c9.a0_2 indexDatabase = groupIndexManager.a_3;
                                row[0] = index.a;
                                String uid = groupIndexManager.c;
                                Long sequence = groupIndexManager.j_2;
                                d9.n_2 offsetReadTime = newOffset.a;
                                Long seconds = offsetReadTime.a.a;
                                Integer nanos = offsetReadTime.a.b;
                                String documentPath = a.a_2.i(newOffset.b.a);
                                Integer batchId = newOffset.c;
                                row[1] = uid;
                                row[2] = sequence;
                                row[3] = seconds;
                                row[4] = nanos;
                                row[5] = documentPath;
                                row[6] = batchId;
                                // REPLACE keeps one index_state row per index and user,
                                // overwriting the previous offset.
                                indexDatabase.b("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)",
                                        row);
                                groupIndexManager.g(updatedIndex);
                            }
                            // The budget shrinks by the number of changed documents, and the group
                            // is marked done before the loop looks at the queue again.
                            remaining -= changedDocuments.size();
                            processed.add(collectionGroup);
                            continue;
                        }
                    }
                    return maxDocuments - remaining;
                }
            }
            default: {
                // Every kind other than 3 asks the target for
                // CameraCharacteristics.FLASH_INFO_AVAILABLE.
                return ((u.j) owner).a(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        }
    }

    @Override
    public void h(ChipGroup chipGroup, ArrayList checkedIds) {
        Object owner = this.target;
        switch (kind) {
            case 15: {
                ((OrdersFragment) owner).refreshList();
                break;
            }
            case 17: {
                ReportsActivity reportsActivity = (ReportsActivity) owner;
                int zero = ReportsActivity.ZERO;
                oc.v_2 period = reportsActivity.period;
                Integer checkedId = (Integer) pb.j.O(checkedIds);
                // The checked chip id maps to a report period; a null id or any id that matches no
                // listed chip falls back to TODAY.
                period.G((checkedId != null && checkedId.intValue() == R.id.chip_yesterday) ? ReportPeriod.YESTERDAY : (checkedId != null && checkedId.intValue() == R.id.chip_week) ? ReportPeriod.LAST_7_DAYS : (checkedId != null && checkedId.intValue() == R.id.chip_month) ? ReportPeriod.THIS_MONTH : (checkedId != null && checkedId.intValue() == R.id.chip_last_month) ? ReportPeriod.LAST_MONTH : (checkedId != null && checkedId.intValue() == R.id.chip_all_time) ? ReportPeriod.ALL : ReportPeriod.TODAY);
                break;
            }
            default: {
                ((SalesFragment) owner).loadSales();
                break;
            }
        }
    }

    @Override
    public Object i(t.k1_2 container) {
        // Only kind 4 builds a component through StorageRegistrar; every other kind returns the
        // target object itself.
        if (this.kind != 4) {
            return this.target;
        }
        return StorageRegistrar.a((StorageRegistrar) this.target, container);
    }

    @Override
    public Object apply_2(Object obj) {
        return (p0.d_2) ((kc.o_2) this.target).invoke(obj);
    }
}
