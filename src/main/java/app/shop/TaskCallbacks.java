/*
 * The constructors fix kind and what first and second hold. Kind 0 holds a ShopDatabase and an
 * insert/update adapter pair, kind 3 a cb.p1_2 and its ScheduledFuture, kind 4 an action-mode
 * delegate and a callback wrapper, kind 6 an Animation or an AnimatorSet, and kinds 9 and 10 a
 * single target. The int constructor gives either nothing (kind 7) or a lock with a camera map.
 * Methods cast the fields without checking kind, so each must only be called on an instance built
 * for it.
 */
package app.shop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.brirora.shop.ShopDatabase;
import com.google.android.gms.internal.firebase_auth_api.zzagl;
import com.google.android.gms.internal.firebase_auth_api.zzzh;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared holder for several callbacks; {@code kind} selects the role and what
 * {@code first} and {@code second} hold.
 */
public final class TaskCallbacks implements f0.c_2, s1.o_2 {
    public final int kind;
    /**
     * For the camera kinds, first is only a lock object and second maps camera ids to cameras.
     */
    public Object first, second;

    public TaskCallbacks(int kind, Object o, Object o1) {
        this.kind = kind;
        first = o;
        second = o1;
    }

    /**
     * Kind 3 sets b on the holder and cancels the future without interrupting it. Every other kind
     * treats first as a ScheduledTask, marks it cancelled, cancels it with interruption and clears
     * first, so a second call does nothing.
     */
    public void cancel() {
        switch (kind) {
            case 3:
                {
                    ((cb.p1_2) this.first).b = true;
                    ((ScheduledFuture) second).cancel(false);
                    return;
                }
            default:
                {
                    ScheduledTask task = (ScheduledTask) this.first;
                    if (task != null) {
                        ((AtomicBoolean) task.cancelled).set(true);
                        ((ScheduledFuture) task.future).cancel(true);
                    }
                    this.first = null;
                    return;
                }
        }
    }

    public LinkedHashSet getCameras() {
        // The map's values are copied under the lock so callers can iterate without holding it;
        // order follows insertion into the LinkedHashMap.
        synchronized (first) {
            return new LinkedHashSet<>(((LinkedHashMap) second).values());
        }
    }

    public void addCameras(t.l_2 cameras) throws a0.g1_2 {
        synchronized (first) {
            try {
                cameras.getClass();
                // Iterates over a copy of cameras.f, and an id already in the map is replaced.
                // Entries put before an a0.v_2 failure stay in the map when the failure is
                // rethrown as a0.g1_2.
                for (String cameraId : new LinkedHashSet<>(cameras.f)) {
                    a0.f_2.j("CameraRepository", "Added camera: " + cameraId);
                    ((LinkedHashMap) this.second).put(cameraId, cameras.a(cameraId));
                }
            } catch (a0.v_2 e) {
                throw new a0.g1_2(e);
            }
        }
    }

    public void finishActionMode(l.a_2 mode) {
        // The wrapped callback's onDestroyActionMode runs first, before the delegate's views and
        // state are reset.
        v9.t_2 callbackWrapper = (v9.t_2) this.first;
        ((ActionMode.Callback) callbackWrapper.a).onDestroyActionMode(callbackWrapper.f(mode));
        h.a0_2 delegate = (h.a0_2) this.second;
        if (delegate.h0 != null) {
            delegate.W.getDecorView().removeCallbacks(delegate.i0);
        }
        if (delegate.g0 != null) {
            // Any j0 already running has b() called before a new one for g0 replaces it, so j0
            // only ever tracks one at a time.
            s1.w0_2 currentAnimator = delegate.j0;
            if (currentAnimator != null) {
                currentAnimator.b();
            }
            s1.w0_2 fadeOut = s1.p0_2.a(delegate.g0);
            fadeOut.a(0.0F);
            delegate.j0 = fadeOut;
            fadeOut.d(new h.r_2(this, 2));
        }
        delegate.f0 = null;
        ViewGroup subDecor = delegate.l0;
        WeakHashMap weakViews = s1.p0_2.a;
        s1.b0_2.c(subDecor);
        delegate.M();
    }

    public boolean prepareActionMode(l.a_2 mode, Menu menu) {
        ViewGroup subDecor = ((h.a0_2) second).l0;
        WeakHashMap weakViews = s1.p0_2.a;
        s1.b0_2.c(subDecor);
        v9.t_2 callbackWrapper = (v9.t_2) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) callbackWrapper.a;
        l.f_2 wrappedMode = callbackWrapper.f(mode);
        w0.j menus = (w0.j) callbackWrapper.d;
        // Wrapped menus are cached keyed by the incoming Menu, so repeated prepare calls hand the
        // same m.c0_2 to onPrepareActionMode.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new m.c0_2((Context) callbackWrapper.b, (m.m_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    public void setInsets(int left, int top, int right, int bottom) {
        v0.a_2 target = (v0.a_2) this.second;
        // The raw insets are kept in d, and the values passed on have c's padding added: a left
        // inset of 10 with padding.left of 16 gives 26.
        target.d.set(left, top, right, bottom);
        Rect padding = target.c;
        v0.a_2.a(target, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
    }

    /**
     * Rebuilds an n8.e_2 from the JSON object. Returns null when userInfos is empty, or when one
     * of the four caught exceptions is thrown; those are logged with Log.wtf under the tag held in
     * second's field a.
     */
    public n8.e_2 parseUser(JSONObject object) {
        Exception e;
        try {
            String cachedTokenState = object.getString("cachedTokenState");
            String applicationName = object.getString("applicationName");
            boolean anonymous = object.getBoolean("anonymous");
            String version = "2";
            String versionValue = object.getString("version");
            if (versionValue != null) {
                version = versionValue;
            }
            JSONArray userInfos = object.getJSONArray("userInfos");
            int length = userInfos.length();
            if (length == 0) {
                return null;
            }
            ArrayList userInfoList = new ArrayList<>(length);
            int passkeyIndex = 0;
            for (int index = 0; index < length; index++) {
                userInfoList.add(n8.i0_2.b(userInfos.getString(index)));
            }
            f8.h_2 app = f8.h_2.e(applicationName);
            n8.e_2 user = new n8.e_2(app, userInfoList);
            // The token state is only attached when cachedTokenState is non-empty;
            // TextUtils.isEmpty also treats null as empty.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                zzagl tokenState = zzagl.zzb(cachedTokenState);
                com.google.android.gms.common.internal.f0_2.g(tokenState);
                user.a = tokenState;
            }
            // S is set to FALSE only for non-anonymous users and is left unchanged otherwise.
            if (!anonymous) {
                user.S = Boolean.FALSE;
            }
            user.R = version;
            if (object.has("userMetadata")) {
                n8.f_2 metadata = n8.f_2.a(object.getJSONObject("userMetadata"));
                if (metadata != null) {
                    user.T = metadata;
                }
            }
            if (object.has("userMultiFactorInfo")) {
                JSONArray multiFactorInfos = object.getJSONArray("userMultiFactorInfo");
                if (multiFactorInfos != null) {
                    ArrayList multiFactorList = new ArrayList<>();
                    for (int index = 0; index < multiFactorInfos.length(); index++) {
                        String entry = multiFactorInfos.getString(index);
                        JSONObject factorJson = new JSONObject(entry);
                        String factorId = factorJson.optString("factorIdKey");
                        // A factor id other than phone or totp still adds a null entry, so the
                        // list keeps one slot for each JSON entry.
                        multiFactorList.add("phone".equals(factorId) ? m8.x_2.d(factorJson)
                                : Objects.equals(factorId, "totp") ? m8.a0_2.d(factorJson) : null);
                    }
                    user.e(multiFactorList);
                }
            }
            if (object.has("passkeyInfo")) {
                JSONArray passkeyInfos = object.getJSONArray("passkeyInfo");
                if (passkeyInfos != null) {
                    ArrayList passkeyList = new ArrayList<>();
                    for (; passkeyIndex < passkeyInfos.length(); passkeyIndex++) {
                        String entry = passkeyInfos.getString(passkeyIndex);
                        passkeyList.add(m8.f0_2.c(new JSONObject(entry)));
                    }
                    user.X = passkeyList;
                    return user;
                }
            }
            return user;
        } catch (JSONException exception) {
            e = exception;
        } catch (ArrayIndexOutOfBoundsException exception) {
            e = exception;
        } catch (IllegalArgumentException exception) {
            e = exception;
        } catch (zzzh exception) {
            e = exception;
        }
        Log.wtf(((r5.a_2) second).a, e);
        return null;
    }

    @Override
    public void k(Throwable e) {
        // An a0.x1_2 throwable passes second's cancel(false) result on. Any other throwable goes
        // through first.a(null), the same call onSuccess makes.
        if (e instanceof a0.x1_2) {
            ra.c_2.n(null, ((y0.k_2) second).cancel(false));
            return;
        }
        ra.c_2.n(null, ((y0.h_2) first).a(null));
    }

    @Override
    public s1.u1_2 o(View view, s1.u1_2 insets) {
        j7.r_2 listener = (j7.r_2) this.first;
        j7.s_2 initialPadding = (j7.s_2) this.second;
        // A fresh copy of the stored padding is passed on each call, so changes made by listener.c
        // never alter the values kept in second.
        j7.s_2 paddingCopy = new j7.s_2();
        paddingCopy.a = initialPadding.a;
        paddingCopy.b = initialPadding.b;
        paddingCopy.c = initialPadding.c;
        paddingCopy.d = initialPadding.d;
        return listener.c(view, insets, paddingCopy);
    }

    @Override
    public void onSuccess(Object o) {
        // The Void value is ignored; success only triggers first.a(null).
        Void v = (Void) o;
        ra.c_2.n(null, ((y0.h_2) first).a(null));
    }

    public TaskCallbacks(ShopDatabase database) {
        kind = 0;
        this.first = database;
        // Kind 0 pairs the database with a v3.j built from an insert adapter and an update
        // adapter, each created from the same database and 0.
        second = new v3.j(new EntityInsertAdapter(database, 0), new EntityUpdateAdapter(database, 0));
    }

    public TaskCallbacks(int kind) {
        this.kind = kind;
        // Kind 7 leaves first and second null. Any other kind gets a fresh lock object and an
        // empty LinkedHashMap, which getCameras and addCameras rely on.
        switch (kind) {
            case 7:
                return;
            default:
                first = new Object();
                second = new LinkedHashMap<>();
                new HashSet<>();
                return;
        }
    }

    public TaskCallbacks(Animation animation) {
        kind = 6;
        this.first = animation;
        second = null;
    }

    public TaskCallbacks(Animator animator) {
        kind = 6;
        first = null;
        // The Animator is wrapped in a new AnimatorSet, so this kind 6 instance holds a set in
        // second with first null; the Animation constructor does the reverse.
        AnimatorSet set = new AnimatorSet();
        second = set;
        set.play(animator);
    }

    public TaskCallbacks(cb.p1_2 runnable, ScheduledFuture future) {
        kind = 3;
        this.first = runnable;
        f8.b_2.i(future, "future");
        this.second = future;
    }

    public TaskCallbacks(v0.a_2 target) {
        kind = 10;
        this.second = target;
    }

    public TaskCallbacks(t.v_2 target) {
        kind = 9;
        this.second = target;
        first = null;
    }

    public TaskCallbacks(h.a0_2 delegate, v9.t_2 callbackWrapper) {
        kind = 4;
        this.second = delegate;
        this.first = callbackWrapper;
    }
}
