/*
 * One click handler for several ShopAccountActivity buttons, with kind choosing the action. The
 * actions are: open ShopQrActivity, send a code with no request or with the pending one, verify
 * the pending request, confirm sign-out, or open support. Verification puts the verify button into
 * a loading state, then hands a new ShopSyncJob built from pendingRequest to g0_2.s. The support
 * path builds a SupportDetails, adds a note and a first message to NoteStore, and then opens
 * SupportActivity.
 */
package app.shop;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import app.shop.sync.ShopSyncJob;
import androidx.lifecycle.d1_2;
import bindings.ShopAccountBinding;
import com.brirora.shop.R;
import com.brirora.shop.ShopAccountActivity;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.SupportActivity;
import java.io.File;
import lc.g0_2;

public final class ShopAccountClickListener implements View.OnClickListener {
    public final int kind;
    public final ShopAccountActivity activity;

    public ShopAccountClickListener(ShopAccountActivity shopAccountActivity, int i) {
        this.kind = i;
        this.activity = shopAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        final ShopAccountActivity activity = this.activity;
        switch (i) {
            case 0:
                int companion = ShopAccountActivity.INSTANCE;
                // The QR screen is opened with a null notice and continue set to false.
                Intent putExtra = new Intent(activity, (Class<?>) ShopQrActivity.class).putExtra("notice", (String) null).putExtra("continue", false);
                cc.j.d(putExtra, "putExtra(...)");
                activity.startActivity(putExtra);
                break;
            case 1:
                int companion2 = ShopAccountActivity.INSTANCE;
                // Kind 1 passes null to sendCode, while kind 2 passes the stored pendingRequest,
                // which may itself be null.
                activity.sendCode(null);
                break;
            case 2:
                int companion3 = ShopAccountActivity.INSTANCE;
                activity.sendCode(activity.pendingRequest);
                break;
            case 3:
                int companion4 = ShopAccountActivity.INSTANCE;
                // Nothing happens while sending is true or when no request is pending, so extra
                // taps during a send are ignored.
                if (!activity.sending && activity.pendingRequest != null) {
                    ShopAccountBinding binding = activity.binding;
                    // After cc.j.h("binding"), a throw follows, so no code below continues with a
                    // null binding.
                    if (binding == null) {
                        cc.j.h("binding");
                        throw null;
                    }
                    activity.setLoading(true, binding.verifyButton, R.string.account_verifying);
                    g0_2.s(d1_2.f(activity), null, new ShopSyncJob(activity, activity.pendingRequest, null, 8), 3);
                    break;
                }
                break;
            case 4:
                int companion5 = ShopAccountActivity.INSTANCE;
                String str = ShopManager.signedInEmail(activity);
                // With no signed-in email, the click does nothing; otherwise the email is
                // formatted into both the title and the body.
                if (str == null) {
                    break;
                } else {
                    e7.b_2 alertDialogBuilder = new e7.b_2(activity);
                    h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
                    alertParams.e = activity.getString(R.string.account_sign_out_title, str);
                    alertParams.g = activity.getString(R.string.account_sign_out_body, str);
                    // The keep button has no listener, and the sign-out button's click goes to a
                    // ProfileBinding of kind 3.
                    alertDialogBuilder.j(R.string.account_sign_out_keep, null);
                    alertDialogBuilder.i(R.string.account_sign_out, new ProfileBinding(activity, 3));
                    alertDialogBuilder.g();
                    break;
                }
            default:
                int companion6 = ShopAccountActivity.INSTANCE;
                SupportDetails supportDetails = activity.pendingNotice;
                // A pending notice is used as it is. Otherwise the details are built from the shop
                // id, the signed-in uid and the typed number, and any of these that is missing
                // becomes an empty string.
                if (supportDetails == null) {
                    String str2 = ShopManager.shopIdHelper.shopId(activity);
                    if (str2 == null) {
                        str2 = "";
                    }
                    String shopId = str2;
                    String str3 = ShopManager.signedInUid(activity);
                    if (str3 == null) {
                        str3 = "";
                    }
                    String uid = str3;
                    ShopAccountBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        cc.j.h("binding");
                        throw null;
                    }
                    Editable editableText = binding2.numberInput.getText();
                    String string = editableText != null ? editableText.toString() : null;
                    if (string == null) {
                        string = "";
                    }
                    supportDetails = new SupportDetails(R.string.account_support_subject, shopId, uid, string);
                }
                File notesFile = NoteStore.INSTANCE;
                String subject = activity.getString(supportDetails.subject);
                cc.j.d(subject, "getString(...)");
                // The id of the new note is what links the message added next to it, so addNote
                // has to come first.
                final String key = NoteStore.addNote(subject).id;
                String body = activity.getString(R.string.account_support_body, supportDetails.shopId, supportDetails.uid, supportDetails.number);
                cc.j.d(body, "getString(...)");
                NoteStore.addMessage(key, new SupportMessage(body, 0, 29, null));
                // SupportActivity is started only after the note and its message have been
                // written.
                activity.startActivity(new Intent(activity, (Class<?>) SupportActivity.class));
                break;
        }
    }
}
