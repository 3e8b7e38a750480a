/*
 * Click handler for the support screen's buttons, chosen by the mode given at construction. Mode 0
 * adds the typed message to the current ticket in SupportStore, and mode 1 starts or stops a voice
 * recording. Any other mode turns the whole ticket into a text report, attaches the voice
 * recordings it can share, opens a share chooser and marks the ticket sent. Mode 0 and the submit
 * path raise an uninitialized-property exception when the binding or ticket they need has not been
 * set.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.core.content.ContextCompat;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.R;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.ShopProfile;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.SupportMessage;
import com.brirora.shop.SupportStore;
import com.brirora.shop.SupportTicket;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brirora.shop.databinding.ActivitySupportBinding;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class SupportClickListener implements View.OnClickListener {
    public final int mode;
    public final SupportActivity activity;

    public SupportClickListener(SupportActivity supportActivity, int i) {
        this.mode = i;
        this.activity = supportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CharSequence charSequence = null;
        // The mode tells which button of the support screen was tapped.
        switch (this.mode) {
            case 0:
                int i = SupportActivity.defaultValue;
                ActivitySupportBinding supportBinding = this.activity.binding;
                if (supportBinding != null) {
                    Editable text = ((TextInputEditText) supportBinding.messageInput).getText();
                    if (text != null) {
                        // Surrounding whitespace is dropped, so a message of only spaces counts as
                        // empty and is rejected.
                        charSequence = StringsKt.trim(text.toString()).toString();
                    }
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    // An empty message only shows the hint as a field error; nothing is stored and
                    // the input is left as it was.
                    if (((String) charSequence).length() == 0) {
                        ActivitySupportBinding supportBinding2 = this.activity.binding;
                        if (supportBinding2 != null) {
                            ((TextInputLayout) supportBinding2.messageLayout).setError(this.activity.getString(R.string.support_message_hint));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        ActivitySupportBinding supportBinding3 = this.activity.binding;
                        if (supportBinding3 != null) {
                            ((TextInputLayout) supportBinding3.messageLayout).setError(null);
                            ActivitySupportBinding supportBinding4 = this.activity.binding;
                            if (supportBinding4 != null) {
                                ((TextInputEditText) supportBinding4.messageInput).setText("");
                                SupportTicket supportTicket = this.activity.ticket;
                                if (supportTicket != null) {
                                    // Each message gets a fresh random UUID and the current time
                                    // in milliseconds, and is stored under the ticket's id.
                                    SupportStore.INSTANCE.addMessage(supportTicket.id, new SupportMessage(UUID.randomUUID().toString(), (String) charSequence, "", 0, System.currentTimeMillis()));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                int i2 = SupportActivity.defaultValue;
                // A null recorder means no recording is running, so the same button starts
                // recording when idle and stops it otherwise.
                if (this.activity.recorder == null) {
                    // A result of 0 means the permission is already granted. Otherwise the
                    // permission request is launched instead, and recording does not start from
                    // this tap.
                    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.RECORD_AUDIO") == 0) {
                        this.activity.startRecording();
                        return;
                    } else {
                        this.activity.launcher.launch("android.permission.RECORD_AUDIO");
                        return;
                    }
                } else {
                    this.activity.stopRecording();
                    return;
                }
            default:
                int i3 = SupportActivity.defaultValue;
                SupportTicket supportTicket2 = this.activity.ticket;
                if (supportTicket2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticket");
                    throw null;
                } else if (supportTicket2.messages.isEmpty()) {
                    Toast.makeText(this.activity, R.string.support_nothing_to_send, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    SupportTicket supportTicket3 = this.activity.ticket;
                    if (supportTicket3 != null) {
                        String str = supportTicket3.subject;
                        StringBuilder sb = new StringBuilder();
                        ShopProfile d = ProfileRepository.INSTANCE.getProfile().getValue();
                        String string;
                        // Fall back to the app title when the shop has no name yet.
                        if (d != null && (string = d.name) != null) {
                            // The name is also replaced when it is present but blank, so a missing
                            // profile, a null name and a whitespace-only name all give the app
                            // title.
                            if (StringsKt.isBlank(string)) {
                                string = this.activity.getString(R.string.header_title);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            }
                        } else {
                            string = this.activity.getString(R.string.header_title);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        }
                        // The report opens with the ticket number, then the shop name and id, then
                        // the app version values with the device manufacturer, model and Android
                        // release, each on its own line.
                        sb.append(this.activity.getString(R.string.support_ticket_header, Integer.valueOf(supportTicket3.number)));
                        sb.append('\n');
                        sb.append(this.activity.getString(R.string.support_ticket_shop, string, ShopIdentity.INSTANCE.shopId(this.activity)));
                        sb.append('\n');
                        sb.append(this.activity.getString(R.string.support_ticket_app, "2.8", Integer.valueOf(11), Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE));
                        sb.append('\n');
                        // The subject line is written only when the subject has non-whitespace
                        // text.
                        if (!StringsKt.isBlank(str)) {
                            sb.append(this.activity.getString(R.string.support_ticket_subject, str));
                            sb.append('\n');
                        }
                        sb.append("--------------------------\n");
                        // The report has one line per message, in stored order, each prefixed with
                        // its creation time in brackets.
                        for (SupportMessage supportMessage : supportTicket3.messages) {
                            // The pattern gives the day, the short month and the 12-hour time with
                            // an AM or PM marker. Locale.ENGLISH keeps month names and the marker
                            // in English whatever the device language, while the time zone is the
                            // device default.
                            String g = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(supportMessage.createdAt));
                            // A message with a non-blank voice path is listed as a voice note with
                            // its length in seconds instead of its text.
                            if (!StringsKt.isBlank(supportMessage.voicePath)) {
                                sb.append("[" + g + "] " + this.activity.getString(R.string.support_voice_note, Integer.valueOf(supportMessage.voiceSeconds)));
                                sb.append('\n');
                            } else {
                                sb.append("[" + g + "] " + supportMessage.text);
                                sb.append('\n');
                            }
                        }
                        String sb2 = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
                        SupportTicket supportTicket4 = this.activity.ticket;
                        if (supportTicket4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ticket");
                            throw null;
                        }
                        ArrayList voiceMessages = new ArrayList();
                        for (SupportMessage message : supportTicket4.messages) {
                            if (!StringsKt.isBlank(message.voicePath)) {
                                voiceMessages.add(message);
                            }
                        }
                        ArrayList arrayList = new ArrayList();
                        for (Object obj : voiceMessages) {
                            SupportMessage supportMessage2 = (SupportMessage) obj;
                            Object t2;
                            // getUriForFile throws when the file lies outside the paths configured
                            // for that provider authority. Each lookup is therefore guarded
                            // separately, so one bad recording does not stop the others.
                            try {
                                t2 = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", new File(supportMessage2.voicePath));
                            } catch (Throwable th) {
                                t2 = ResultKt.createFailure(th);
                            }
                            // Recordings that cannot be shared are left out.
                            if (t2 instanceof Result.Failure) {
                                t2 = null;
                            }
                            Uri uri = (Uri) t2;
                            if (uri != null) {
                                arrayList.add(uri);
                            }
                        }
                        // With at least one attachment the intent is SEND_MULTIPLE typed as audio;
                        // otherwise it is a plain-text SEND. For example, three messages with two
                        // recordings, one of which fails to resolve, still give SEND_MULTIPLE with
                        // one stream.
                        Intent intent = arrayList.isEmpty() ^ true ? new Intent("android.intent.action.SEND_MULTIPLE") : new Intent("android.intent.action.SEND");
                        if (!arrayList.isEmpty()) {
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(arrayList));
                            intent.setType("audio/*");
                            intent.addFlags(1);
                        } else {
                            intent.setType("text/plain");
                        }
                        // The text report is attached in both cases, so the receiving app gets the
                        // whole conversation even when no recording could be attached.
                        intent.putExtra("android.intent.extra.TEXT", sb2);
                        SupportTicket supportTicket5 = this.activity.ticket;
                        if (supportTicket5 != null) {
                            // The subject reuses the ticket header string with the ticket number.
                            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.support_ticket_header, Integer.valueOf(supportTicket5.number)));
                            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.support_submit)));
                            SupportTicket supportTicket6 = this.activity.ticket;
                            if (supportTicket6 != null) {
                                String str2 = supportTicket6.id;
                                // The ticket is marked sent right after the chooser is started. No
                                // result comes back from the chooser, so it counts as sent whether
                                // or not a message actually leaves.
                                SupportStore.INSTANCE.markSent(str2);
                                return;

                            }
                            Intrinsics.throwUninitializedPropertyAccessException("ticket");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ticket");
                        throw null;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ticket");
                        throw null;
                    }
                }
        }
    }
}
