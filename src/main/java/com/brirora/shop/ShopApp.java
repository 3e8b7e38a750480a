/*
 * Sets up process-wide state when the app starts. It installs a crash handler, initialises the
 * profile and settings singletons, and loads drafts and support tickets from JSON files into their
 * stores once per process. It then builds the database and repository and starts the sync, member,
 * book and order components on a shared supervisor scope. Finally it schedules or cancels periodic
 * subscription and stock-reminder work based on subscription access and a preference, and starts
 * push registration, photo scheduling and two stock maintenance coroutines.
 */
package com.brirora.shop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.shop.CrashLogHandler;
import app.shop.StockMaintenanceTask;
import app.shop.SubscriptionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class ShopApp extends Application implements Configuration.Provider {
    // Always 0.
    public static final int STABILITY = 0;

    /**
     * Application-wide scope, not tied to any Activity lifecycle.
     */
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));

    /** WorkManager starts on demand with this configuration the first time the app asks for it. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // No worker factory or executor is set here, so WorkManager runs with its library
        // defaults.
        return new Configuration.Builder().build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is captured first and passed in, so it stays reachable
        // after the replacement. Installing it before any other setup means crashes later in
        // onCreate are covered too.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultHandler));

        // Profile and online settings are initialised before the stores, repository and sync
        // components that come after them.
        ProfileRepository.INSTANCE.init(this);
        OnlineSettings.INSTANCE.init(this);

        List emptyList = CollectionsKt.emptyList();

        // Drafts are loaded from disk once per process; unreadable files fall back to an empty list.
        if (DraftStore.file == null) {
            // Assigning the file also acts as the loaded-once marker checked just above.
            File file = DraftStore.file = new File(getFilesDir(), "drafts.json");
            List drafts = emptyList;
            try {
                if (file.exists()) {
                    // Any read or parse failure is caught below and leaves an empty draft list.
                    drafts = DraftStore.INSTANCE.parse(FilesKt.readText(DraftStore.file, Charsets.UTF_8));
                }
            } catch (Throwable e) {
                drafts = emptyList;
            }
            // The value is published even when no file exists, so observers always receive a list.
            DraftStore._drafts.setValue(drafts);
        }

        // Support tickets are loaded the same way.
        if (SupportStore.file == null) {
            File file = SupportStore.file = new File(getFilesDir(), "support.json");
            List tickets = emptyList;
            if (file.exists()) {
                ArrayList parsed = new ArrayList<>();
                try {
                    // One try wraps the whole loop, so a single malformed ticket or message
                    // discards every ticket, not only the bad one.
                    JSONArray array = new JSONArray(FilesKt.readText(SupportStore.file, Charsets.UTF_8));
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject ticketJson = array.getJSONObject(index);
                        JSONArray messagesJson = ticketJson.optJSONArray("messages");
                        if (messagesJson == null) {
                            messagesJson = new JSONArray();
                        }
                        String id = ticketJson.getString("id");
                        // A missing number defaults to the ticket's position plus one; for
                        // example, the third entry in the array gets 3.
                        int number = ticketJson.optInt("number", index + 1);
                        String subject = ticketJson.optString("subject");
                        long createdAt = ticketJson.optLong("createdAt", System.currentTimeMillis());
                        long sentAtRaw = ticketJson.optLong("sentAt", 0L);
                        // A missing, zero or negative sentAt becomes null, so for example 0 and
                        // absent are treated the same.
                        Long sentAt = sentAtRaw > 0L ? Long.valueOf(sentAtRaw) : null;
                        ArrayList messages = new ArrayList<>();
                        for (int messageIndex = 0; messageIndex < messagesJson.length(); messageIndex++) {
                            JSONObject messageJson = messagesJson.getJSONObject(messageIndex);
                            String messageId = messageJson.optString("id");
                            if (StringsKt.isBlank(messageId)) {
                                // A blank message id gets a fresh random UUID. It is not written
                                // back here, so it can differ on each load.
                                messageId = UUID.randomUUID().toString();
                            }
                            String text = messageJson.optString("text");
                            String voicePath = messageJson.optString("voicePath");
                            int voiceSeconds = messageJson.optInt("voiceSeconds");
                            long messageCreatedAt = messageJson.optLong("createdAt", System.currentTimeMillis());
                            messages.add(new SupportMessage(messageId, text, voicePath, voiceSeconds, messageCreatedAt));
                        }
                        parsed.add(new SupportTicket(id, number, subject, createdAt, sentAt, messages));
                    }
                    tickets = parsed;
                } catch (Throwable e) {
                    tickets = emptyList;
                }
            }
            SupportStore._tickets.setValue(tickets);
        }

        // ShopDatabase.get lists every migration step from version 1 to 6.
        ShopDatabase database = ShopDatabase.get(this);
        // The repository receives appScope, so its background work outlives any activity.
        Shop.repository = new ShopRepository(this, database, appScope);

        ShopSync.INSTANCE.start(this, appScope);
        ShopMembers.INSTANCE.start(this, appScope);
        ShopBooks.INSTANCE.start(this, appScope);
        OrderInbox.INSTANCE.start(this, appScope);

        // Periodic subscription work runs only while a subscription is active.
        if (SubscriptionManager.hasAccess(this)) {
            // The worker repeats every 6 hours, and the constraints below allow runs only while a
            // network is connected.
            PeriodicWorkRequest.Builder request = new PeriodicWorkRequest.Builder(SubscriptionWorker.class, 6L, TimeUnit.HOURS);
            Set triggers = CollectionsKt.toSet(new LinkedHashSet<>());
            Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers);
            request.setConstraints(constraints);
            // The first run is delayed 6 minutes instead of starting during app launch.
            PeriodicWorkRequest work = request.setInitialDelay(6L, TimeUnit.MINUTES).build();
            // KEEP leaves an existing schedule in place, so each app launch does not reset the
            // 6-hour cycle.
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("subscription", ExistingPeriodicWorkPolicy.KEEP, work);
            // The verdict kept in the database is restored first; the server check starts once
            // that is done, so a restore can never land after a fresher verdict.
            Job restore = BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> SubscriptionManager.INSTANCE.restoreFromDatabase(this, continuation));
            // The completion callback runs whether the restore succeeds, fails or is cancelled;
            // the failure is ignored and the remote check starts in every case.
            restore.invokeOnCompletion(failure -> {
                BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> SubscriptionManager.INSTANCE.remoteFlagCheck(this, (Continuation) continuation));
                return Unit.INSTANCE;
            });
        } else {
            // Without access, the subscription work is cancelled so it does not keep running.
            WorkManager.getInstance(this).cancelUniqueWork("subscription");
        }

        ShopPush.INSTANCE.registerAsync(this);
        ShopPhotos.INSTANCE.schedule(this, false);

        // EmptyCoroutineContext adds nothing, so both maintenance tasks run concurrently on
        // appScope's main immediate dispatcher.
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new StockMaintenanceTask(2, null, 1));

        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new StockMaintenanceTask(2, null, 2));

        WorkManager workManager = WorkManager.getInstance(this);
        SharedPreferences stockReminderPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The preference defaults to true, so reminders are on unless they have been explicitly
        // switched off.
        if (!stockReminderPrefs.getBoolean("reminders_enabled", true)) {
            workManager.cancelUniqueWork("stock_reminders");
        } else {
            // The daily reminder has no constraints, and KEEP preserves an existing schedule
            // across launches.
            workManager.enqueueUniquePeriodicWork("stock_reminders", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(StockReminderWorker.class,
                    1L, TimeUnit.DAYS).build());
        }
    }
}
