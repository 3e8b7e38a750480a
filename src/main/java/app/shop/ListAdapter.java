/*
 * Recycler adapter with two modes, fixed by the constructor used. A BillStatsHandler gives bill
 * rows (viewType 0, draft item callback), and an ItemAction gives support messages (viewType 1,
 * ticket item callback). g inflates the row view for the current mode and attaches a click
 * listener, and e fills a bound holder from the item at its position. Both switch on the field
 * rather than on the viewType argument g receives, so one adapter shows one kind of row.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cc.Intrinsics;
import lc.ItemAction;
import v2.d0_2;
import v2.h1_2;
import v3.VoiceNoteBinding;

// Adapter for either bill rows or support messages, chosen by the constructor used.
public final class ListAdapter extends d0_2 {

    public final int viewType;
    /**
     * Holds the BillStatsHandler or ItemAction given to the constructor, matching viewType.
     */
    public final Object callback;

    public ListAdapter(BillStatsHandler callback) {
        super(ItemCallbacks.draftItemCallback);
        this.viewType = 0;
        this.callback = callback;
    }

    @Override
    public final void e(h1_2 holder, int position) {
        switch (this.viewType) {
            case 0: {
                CardViewHolder3 cardViewHolder = (CardViewHolder3) holder;
                OrderBillRow orderBillRow = cardViewHolder.cardBinding;
                // The bill row is drawn by ShopHelpersKt.bindBillRow from the SaleWithItems at
                // this position, using the item view's context.
                Object objL = l(position);
                Intrinsics.checkNotNullExpressionValue(objL, "getItem(...)");
                SaleWithItems sale = (SaleWithItems) objL;
                Context context = cardViewHolder.a.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ShopHelpersKt.bindBillRow(orderBillRow, sale, context);
                break;
            }
            default: {
                CardViewHolder cardViewHolder2 = (CardViewHolder) holder;
                SupportMessage supportMessage = (SupportMessage) l(position);
                Context context2 = cardViewHolder2.a.getContext();
                VoiceNoteBinding itemView = cardViewHolder2.binding;
                ((MaterialButton) itemView.playButton).setVisibility(!kc.e_2.h0(supportMessage.voicePath) ? 0 : 8);
                ((TextView) itemView.database)
                        .setText(!kc.e_2.h0(supportMessage.voicePath)
                        ? context2.getString(R.string.support_voice_note, Integer.valueOf(supportMessage.voiceSeconds)) : supportMessage.text);
                TextView textView2 = (TextView) itemView.time;
                long j = supportMessage.createdAt;
                // The stamp shows the day, a short month name, and 12-hour time with an AM/PM
                // marker. Month names are always English, and the time is in the device's default
                // time zone.
                String timeText = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(j));
                Intrinsics.checkNotNullExpressionValue(timeText, "format(...)");
                textView2.setText(timeText);
                break;
            }
        }
    }

    @Override
    public final h1_2 g(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                OrderBillRow orderBillRowInflate = OrderBillRow.inflate(LayoutInflater.from(parent.getContext()), parent);
                CardViewHolder3 cardViewHolder = new CardViewHolder3(orderBillRowInflate);
                ((MaterialCardView) cardViewHolder.cardBinding.database).setOnClickListener(new ActionClickListener(2, cardViewHolder, this));
                return cardViewHolder;
            }
            default: {
                View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_support_message, parent, false);
                // i tracks which view ID is being looked up, so if a view is missing, the
                // exception names the first one not found in the inflated layout.
                int i = R.id.play_button;
                MaterialButton materialButton = (MaterialButton) ra.c_2.G(viewInflate, R.id.play_button);
                if (materialButton != null) {
                    i = R.id.text;
                    TextView textView = (TextView) ra.c_2.G(viewInflate, R.id.text);
                    if (textView != null) {
                        i = R.id.time;
                        TextView textView2 = (TextView) ra.c_2.G(viewInflate, R.id.time);
                        if (textView2 != null) {
                            VoiceNoteBinding voiceNoteBinding = new VoiceNoteBinding((MaterialCardView) viewInflate, materialButton, textView, textView2);
                            CardViewHolder cardViewHolder2 = new CardViewHolder(voiceNoteBinding);
                            ((MaterialButton) cardViewHolder2.binding.playButton).setOnClickListener(new ActionClickListener(14, cardViewHolder2, this));
                            return cardViewHolder2;
                        }
                    }
                }
                // Reached only when a required view is missing; the message gives the resource
                // name of ID i.
                String strConcat = "Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i));
                throw new NullPointerException(strConcat);
            }
        }
    }

    public ListAdapter(ItemAction callback) {
        super(ItemCallbacks.ticketItemCallback);
        this.viewType = 1;
        this.callback = callback;
    }
}
