package com.brirora.shop;

import app.shop.jobs.ShopCoroutine;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import da.u_2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.ui2.StringsKt;

import lc.g0_2;
import lc.o0_2;

import app.shop.sync.a0_2;
import app.shop.sync.x_2;
import app.shop.sync.y;

import n3.q_2;

import app.shop.BooksSync;
import app.shop.CrashLogHandler;
import app.shop.LocalDataStore;
import app.shop.NoteStore;
import app.shop.OnlineSettings;
import app.shop.ProfileRepository;
import app.shop.PushTokens;
import app.shop.ShopHelpersKt;
import app.shop.ShopManager;
import app.shop.ShopRepository;
import app.shop.ShopSync;
import app.shop.StockMaintenanceTask;
import app.shop.SubscriptionManager;
import app.shop.SupportMessage;
import app.shop.SupportTicket;

import org.json.JSONArray;
import org.json.JSONObject;

import pb.EmptyList;

import qc.e_2;
import qc.o_2;

import v3.m_2;

public final class ShopApp extends Application {
    // Always 0.
    public static final int STABILITY = 0;

    /**
     * Application-wide scope, not tied to any Activity lifecycle.
     */
    public final e_2 appScope = g0_2.b(
            u_2.F(g0_2.d(), o_2.a.e));

    @Override
    public final void onCreate() {
        super.onCreate();

        // The previous default handler is read before it is replaced and is handed to
        // CrashLogHandler, so it can still be reached.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultHandler));

        // Application.onCreate runs before any Activity, so SetupActivity can call
        // ProfileRepository.current() without initialising it.
        ProfileRepository.init(this);
        OnlineSettings.init(this);

        List emptyList = EmptyList.INSTANCE;

        // Drafts are loaded from disk once per process; unreadable files fall back to an empty list.
        if (LocalDataStore.file == null) {
            // The file field is set before parsing, so a failed read still counts as loaded and is
            // not retried in this process.
            File file = LocalDataStore.file = new File(getFilesDir(), "drafts.json");
            List drafts = emptyList;
            try {
                if (file.exists()) {
                    drafts = LocalDataStore.parse(zb.j.Y(LocalDataStore.file));
                }
            } catch (Throwable e) {
                drafts = emptyList;
            }
            LocalDataStore.state.G(drafts);
        }

        // Support tickets are loaded the same way.
        if (NoteStore.file == null) {
            File file = NoteStore.file = new File(getFilesDir(), "support.json");
            List tickets = emptyList;
            // A missing file is not an error; the state is still set, to the empty list.
            if (file.exists()) {
                ArrayList parsed = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(zb.j.Y(NoteStore.file));
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject ticketJson = array.getJSONObject(index);
                        JSONArray messagesJson = ticketJson.optJSONArray("messages");
                        if (messagesJson == null) {
                            messagesJson = new JSONArray();
                        }
                        // A ticket without "id" throws, and the catch below then drops every
                        // ticket in the file, not just that one.
                        String id = ticketJson.getString("id");
                        // A missing number falls back to the 1-based position, so the third entry
                        // becomes ticket 3.
                        int number = ticketJson.optInt("number", index + 1);
                        String subject = ticketJson.optString("subject");
                        // A missing createdAt takes the load time, so it can differ on each launch
                        // until the file is rewritten.
                        long createdAt = ticketJson.optLong("createdAt", System.currentTimeMillis());
                        long sentAtRaw = ticketJson.optLong("sentAt", 0L);
                        // A sentAt that is zero, negative or missing is stored as null.
                        Long sentAt = sentAtRaw > 0L ? Long.valueOf(sentAtRaw) : null;
                        ArrayList messages = new ArrayList<>();
                        for (int messageIndex = 0; messageIndex < messagesJson.length(); messageIndex++) {
                            JSONObject messageJson = messagesJson.getJSONObject(messageIndex);
                            String messageId = messageJson.optString("id");
                            if (StringsKt.isBlank(messageId)) {
                                // The generated id is not written back here, so it changes on
                                // every load until the ticket is saved.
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
            NoteStore.state.G(tickets);
        }

        w2.o_2 builder = d0.o_2.p(getApplicationContext(), ShopDatabase.class, "shop.db");
        // Every step from version 1 to 6 is listed, so any older installed schema can reach 6; a
        // new version needs its migration added here.
        builder.a(ShopDatabase.MIGRATION_1_2, ShopDatabase.MIGRATION_2_3, ShopDatabase.MIGRATION_3_4,
                ShopDatabase.MIGRATION_4_5, ShopDatabase.MIGRATION_5_6);
        ShopDatabase database = (ShopDatabase) builder.b();
        // The repository is set before the sync and bootstrap calls below start.
        ShopHelpersKt.repository = new ShopRepository(this, database, appScope);

        ShopSync.start(this, appScope);
        g0_2.s(appScope, o0_2.b, new ShopCoroutine(this, null, 14), 2);
        BooksSync.bootstrap(this, appScope);
        ShopManager.bootstrap(this, appScope);

        // Periodic subscription work runs only while a subscription is active.
        if (SubscriptionManager.isSubscribed(this)) {
            a0_2 request = new x_2(SubscriptionWorker.class, 6L, TimeUnit.HOURS);
            Set triggers = pb.j.h0(new LinkedHashSet<>());
            m3.d_2 constraints = new m3.d_2(2, false, false, false, false, -1L, -1L, triggers);
            ((m_2) request.c).j_2 = constraints;
            y work = (y) ((x_2) request.j(6L, TimeUnit.MINUTES)).a();
            // The unique name "subscription" must match the cancel in the else branch, or an old
            // schedule would keep running after the subscription ends.
            q_2.B(this).A("subscription", 2, work);
            g0_2.s(appScope, o0_2.b, new androidx.lifecycle.b_2(this, null, 9), 2);
        } else {
            q_2.B(this).z("subscription");
        }

        PushTokens.refresh(this);
        ShopManager.schedule(this);

        g0_2.s(appScope, null, new StockMaintenanceTask(2, null, 1), 3);

        g0_2.s(appScope, null, new StockMaintenanceTask(2, null, 2), 3);

        q_2 workManager = q_2.B(this);
        SharedPreferences stockReminderPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Reminders default to on when the key has never been written.
        if (!stockReminderPrefs.getBoolean("reminders_enabled", true)) {
            workManager.z("stock_reminders");
        } else {
            workManager.A("stock_reminders", 2, (y) new x_2(StockReminderWorker.class,
                    1L, TimeUnit.DAYS).a());
        }
    }
}
