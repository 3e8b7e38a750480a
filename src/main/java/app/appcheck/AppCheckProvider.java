/*
 * Sets up a token source: the constructor builds a preference-backed token store keyed by the
 * app's storage key, a throttler, and an init task queued on the lightweight executor. addListener
 * registers a listener, keeps the throttler's count equal to the combined size of both listener
 * lists, and hands the new listener the cached token at once when enough lifetime remains.
 * fetchToken chains a FetchTokenCallback after initTask on the background executor, so every fetch
 * waits for that task.
 */
package app.appcheck;

import android.content.Context;

import appcheckapi.TokenListener;
import appcheckapi.TokenSource;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import common.IndexedFunction;

import core.AppHandle;

import inject.ProviderTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import providers.PreferenceProvider;

public final class AppCheckProvider implements TokenSource {
    public final Executor blockingExecutor;
    public final Executor backgroundExecutor;
    public final Executor lightweightExecutor;
    public final IndexedFunction scheduler;
    public final TokenStorage storage;
    public final Task initTask;
    public final TokenThrottler throttler;
    /**
     * Listeners added through addListener; their size plus pendingListeners' size is what the
     * throttler's count tracks.
     */
    public final ArrayList listeners;
    public final ArrayList pendingListeners;
    public AppCheckToken cachedToken;

    public AppCheckProvider(AppHandle firebaseApp, ProviderTask appCheckProviderProvider, Executor blockingExecutor, Executor backgroundExecutor, Executor lightweightExecutor, ScheduledExecutorService scheduledExecutor) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(appCheckProviderProvider);
        this.listeners = new ArrayList<>();
        this.pendingListeners = new ArrayList<>();
        Object logger = TokenStorage.logger;

        firebaseApp.ensureActive();

        Context applicationContext = firebaseApp.applicationContext;
        String name = firebaseApp.getStorageKey();

        TokenStorage tokenStorage = new TokenStorage();
        Preconditions.checkNotNull(applicationContext);
        Preconditions.d(name);
        // The preference file name is the fixed prefix plus the storage key, so each app handle
        // reads and writes its own store; key "abc" gives
        // "com.google.firebase.appcheck.store.abc".
        String spName = new StringBuilder(name.length() + 41).append("com.google.firebase.appcheck.store.").append(name).toString();
        ClickAction clickAction = new ClickAction(0, applicationContext, spName);
        PreferenceProvider preferenceProvider = new PreferenceProvider(clickAction);
        tokenStorage.preferences = preferenceProvider;
        this.storage = tokenStorage;
        firebaseApp.ensureActive();
        this.throttler = new TokenThrottler(applicationContext, this, backgroundExecutor, scheduledExecutor);
        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.lightweightExecutor = lightweightExecutor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        AppCheckTask initRunnable = new AppCheckTask(0, this, taskCompletionSource);
        lightweightExecutor.execute(initRunnable);
        // fetchToken continues from this task, so fetches queue behind the runnable handed to the
        // lightweight executor.
        Task task = taskCompletionSource.getTask();
        this.initTask = task;
        this.scheduler = new IndexedFunction(9);
    }

    public final void addListener(TokenListener appCheckListener) {
        this.listeners.add(appCheckListener);
        TokenThrottler tokenThrottler = this.throttler;
        int total = this.listeners.size() + this.pendingListeners.size();
        if(tokenThrottler.count == 0 && total > 0) {
            tokenThrottler.count = total;
        }
        else if(tokenThrottler.count > 0 && total == 0) {
            tokenThrottler.delegate.getClass();
        }
        // Whichever branch ran, the count ends up equal to the total.
        tokenThrottler.count = total;
        AppCheckToken token = this.cachedToken;
        if(token != null) {
            // expireTime is added to receivedAt, so it is a duration from receipt: received at
            // 1,000,000 ms with expireTime 3,600,000 gives an expiry at 4,600,000 ms.
            long expiresAt = token.expireTime + token.receivedAt;
            this.scheduler.getClass();
            long now = System.currentTimeMillis();
            // Only hand out the cached token if it is valid for more than five more minutes.
            if(expiresAt - now > 0x493E0L) {
                appCheckListener.onToken(TokenMapper.toResult(this.cachedToken));
                // With no token, or too little time left, the listener gets no call now but stays
                // registered.
                return;
            }
        }
    }

    /**
     * The refresh flag goes to the callback, which runs only after initTask finishes.
     */
    public final Task fetchToken(boolean refresh) {
        FetchTokenCallback callback = new FetchTokenCallback(this, refresh, 0);
        return this.initTask.continueWithTask(this.backgroundExecutor, callback);
    }
}
