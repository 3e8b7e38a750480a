/*
 * Runs a chat-style support screen over one unsent ticket from SupportStore, taken as the first
 * unsent one or newly created in onCreate, and lists its messages through SupportAdapter. Voice
 * clips go through MediaRecorder into the app's files directory: startRecording sets recorder,
 * voiceFile and recordStartTime together, and stopRecording clears them and adds the clip to the
 * ticket only if it lasted at least a second. A non-null recorder is the single "recording" flag
 * that updateUi, onStop and stopRecording read. updateUi is the one place that redraws the list,
 * recording bar and submit button, and it runs after every state change and on store updates.
 */
package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirora.shop.databinding.ActivitySupportBinding;

import app.callbacks.CallbackDispatcher;

import com.google.android.material.button.MaterialButton;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.shop.DialogUtils;
import app.shop.ObserverFunctionAdapter;
import app.shop.PlaybackCompletionListener;
import app.shop.SupportClickListener;

import app.shop.sync.UiTask;

import app.ui2.ShopCallback;

/**
 * Chat-style support screen. Text and voice messages are added to the open
 * (unsent) ticket, which is then submitted from here.
 */
public final class SupportActivity extends ShopActivity {
    public static final int defaultValue = 0;

    /**
     * Assigned in onCreate; every other method reads it, so none may run before onCreate.
     */
    public ActivitySupportBinding binding;
    public SupportTicket ticket;

    /**
     * Non-null exactly while a recording is in progress; cleared in stopRecording after release.
     */
    public MediaRecorder recorder;
    public File voiceFile;
    /**
     * An elapsedRealtime value, so the clip length is not affected by wall-clock changes during a
     * recording.
     */
    public long recordStartTime;

    public SupportActivity() {
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started.
        launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(this, 20));
    }

    public final ActivityResultLauncher launcher;

    /**
     * A tap on a message's play control reaches playVoice with that message.
     */
    public final SupportAdapter messageAdapter = new SupportAdapter(message -> { playVoice(message); return Unit.INSTANCE; });

    /**
     * Posted to the root view when recording starts and removed in stopRecording, so it only runs
     * while recording.
     */
    public final UiTask recordTimer = new UiTask(this, 8);

    /**
     * Holds at most one player; each new clip or onStop releases the previous one.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is set up before any content
        // is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LinearLayout root = binding.root;
        DialogUtils.setupToolbar(this, root, binding.appBarContainer.appBar, binding.appBarContainer.toolbar, binding.bottomBar);
        setTitle(R.string.support_title);

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(messageAdapter);

        // Resume the first unsent ticket, or start a new empty one.
        Object found = null;
        // Scans the store's current tickets in order and stops at the first one with no sentAt, so
        // at most one unsent ticket is resumed.
        Iterator it = SupportStore.INSTANCE.current().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }

            Object next = it.next();
            if (((SupportTicket) next).sentAt == null) {
                found = next;
                break;
            }
        }

        SupportTicket supportTicket = (SupportTicket) found;
        if (supportTicket == null) {
            // Reached only when every ticket has been sent, or when there are none.
            supportTicket = SupportStore.INSTANCE.create("");
        }

        ticket = supportTicket;

        binding.sendButton.setOnClickListener(new SupportClickListener(this, 0));
        binding.voiceButton.setOnClickListener(new SupportClickListener(this, 1));
        binding.submitButton.setOnClickListener(new SupportClickListener(this, 2));

        // Store changes trigger a refresh only while this activity's lifecycle is active.
        SupportStore.INSTANCE.getTicketsLive().observe(this, new ObserverFunctionAdapter(new ShopCallback(this, 12), 9));

        updateUi();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen mid-recording ends the recording through the normal path, so a clip
        // of a second or more is still saved to the ticket.
        if (recorder != null) {
            stopRecording();
        }
        MediaPlayer supportMediaPlayer = mediaPlayer;
        if (supportMediaPlayer != null) {
            supportMediaPlayer.release();
        }
        // Cleared so playVoice does not release an already released player.
        mediaPlayer = null;
    }

    /**
     * Rebuilds the screen from ticket and recorder alone and can be called any number of times.
     */
    public final void updateUi() {
        SupportTicket supportTicket = ticket;
        if (supportTicket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        List messages = supportTicket.messages;
        messageAdapter.submitList(messages);

        RecyclerView list = binding.list;
        SupportTicket supportTicket2 = ticket;
        if (supportTicket2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        // Scrolls to the newest message: with 3 messages the target is position 2, and an empty
        // list is clamped to 0 instead of -1.
        int size = supportTicket2.messages.size() - 1;
        if (size < 0) {
            size = 0;
        }
        list.scrollToPosition(size);

        boolean isRecording = recorder != null;

        // The recording bar is shown only while recording, and the voice button then shows a close
        // icon.
        binding.recordingBar.setVisibility(isRecording ? 0 : 8);
        binding.voiceButton.setIconResource(isRecording ? R.drawable.ic_close : R.drawable.ic_mic);

        MaterialButton materialButton = binding.submitButton;
        SupportTicket supportTicket3 = ticket;
        if (supportTicket3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        // Submitting is blocked for an empty ticket and during a recording, so a clip that has not
        // been added yet cannot be left out.
        materialButton.setEnabled(!supportTicket3.messages.isEmpty() && !isRecording);

        MaterialButton materialButton2 = binding.submitButton;
        SupportTicket supportTicket4 = ticket;
        if (supportTicket4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }

        // A ticket that already has sentAt gets the "submit again" label.
        materialButton2.setText(supportTicket4.sentAt != null ? getString(R.string.support_submit_again) : getString(R.string.support_submit));
    }

    /**
     * Starts recording a voice message into the app's "support" folder.
     */
    public final void startRecording() {
        // mkdirs is harmless when the folder already exists.
        File supportDir = new File(getFilesDir(), "support");
        supportDir.mkdirs();

        // Milliseconds in the file name keep names apart for clips started at different times.
        File file = new File(supportDir, "voice_" + System.currentTimeMillis() + ".m4a");

        // API 31 and later use the constructor that takes a Context.
        MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(this) : new MediaRecorder();

        Object result;
        // Any throw from setup through start is caught and turned into a failure result.
        try {
            recorder.setAudioSource(1);
            recorder.setOutputFormat(2);
            recorder.setAudioEncoder(3);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }

        // On failure, no fields have been set, so the screen stays in its not-recording state and
        // the partial file is removed.
        if (result instanceof Result.Failure) {
            recorder.release();
            file.delete();
            Toast.makeText(this, R.string.support_record_failed, Toast.LENGTH_LONG).show();
            return;
        }

        // State is stored only after start has succeeded.
        this.recorder = recorder;
        voiceFile = file;
        recordStartTime = SystemClock.elapsedRealtime();

        binding.root.post(recordTimer);
        updateUi();
    }

    /**
     * Stops recording and adds the clip to the ticket; clips shorter than a
     * second are discarded.
     */
    public final void stopRecording() {
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder == null) {
            return;
        }

        // Whole seconds, truncated: 1.9 s gives 1 and is kept, while 0.8 s gives 0 and is
        // discarded below.
        int durationSeconds = (int) ((SystemClock.elapsedRealtime() - recordStartTime) / 1000);
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }

        // The timer is removed before stopping, so it never runs against a released recorder.
        binding.root.removeCallbacks(recordTimer);

        // stop() can throw when little or nothing was captured. The error is noted so release
        // and the state reset below still run, and the clip is then dropped.
        boolean stopFailed = false;
        try {
            mediaRecorder.stop();
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
            stopFailed = true;
        }

        // Release and clearing recorder run on every path, including a failed stop.
        mediaRecorder.release();
        recorder = null;

        File file = voiceFile;
        // Taken and cleared at once, so the file is handled only once.
        voiceFile = null;
        // With no file, the screen is only refreshed.
        if (file == null) {
            updateUi();
            return;
        }
        // A clip whose recorder failed to stop is deleted and never added to the ticket.
        if (stopFailed) {
            file.delete();
            Toast.makeText(this, R.string.support_record_failed, Toast.LENGTH_LONG).show();
            updateUi();
            return;
        }
        if (durationSeconds < 1) {
            file.delete();
            Toast.makeText(this, R.string.support_record_too_short, Toast.LENGTH_SHORT).show();
            updateUi();
            return;
        }

        String absolutePath = file.getAbsolutePath();
        SupportTicket supportTicket = ticket;
        if (supportTicket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticket");
            throw null;
        }
        String ticketId = supportTicket.id;
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");

        // A voice message gets a random UUID id, empty text, the clip path, its duration in
        // seconds and the current time.
        SupportStore.INSTANCE.addMessage(ticketId, new SupportMessage(UUID.randomUUID().toString(), "", absolutePath, durationSeconds, System.currentTimeMillis()));
        updateUi();
    }

    /**
     * Plays a voice note from its file; a clip already playing is stopped first.
     */
    public final void playVoice(SupportMessage message) {
        // The earlier player is freed before a new one takes the field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null when the file cannot be opened, and then nothing plays.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(message.voicePath)));
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
            mediaPlayer.start();
        }
    }


    public static Intent intent(Context context) {
        return new Intent(context, SupportActivity.class);
    }
}
