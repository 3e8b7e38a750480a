/*
 * Shows a mixed list in which each element is a section header or a card, and the element's class
 * picks the view type. g inflates a plain TextView holder for type 0 and a card holder for any
 * other type. e casts the holder using the same header test, so the two methods must agree. List
 * comparisons use ItemCallbacks.paymentItemCallback, which is passed to the superclass.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

/** List of section headers (view type 0) and item cards (view type 1). */
public final class InventoryAdapter extends v2.d0_2 {
    public InventoryAdapter() {
        super(ItemCallbacks.paymentItemCallback);
    }

    @Override
    public final int c(int i) {
        // Anything that is not a HeaderItem gets type 1, even an element that is not a ListItem. e
        // then leaves that card unbound.
        return l(i) instanceof HeaderItem ? 0 : 1;
    }

    @Override
    public final void e(v2.h1_2 holder, int i) {
        Context context = holder.a.getContext();
        Keyed listItem = (Keyed) l(i);
        if (listItem instanceof HeaderItem) {
            ((TextView) ((HeaderViewHolder) holder).binding.c).setText(((HeaderItem) listItem).a);
            return;
        }
        if (listItem instanceof ListItem) {
            ActivityBinding binding = ((CardViewHolder6) holder).binding;
            TextView title = (TextView) binding.i;
            MaterialCardView card = (MaterialCardView) binding.card;
            ImageView icon = (ImageView) binding.f;
            FrameLayout iconBg = (FrameLayout) binding.g;
            TextView trailing = (TextView) binding.e;
            TextView subtitle = (TextView) binding.h;
            ImageButton action = (ImageButton) binding.b;
            TextView value = (TextView) binding.c;
            TextView badge = (TextView) binding.d;
            ListItem item = (ListItem) listItem;
            Number actionRes = item.k;
            BadgeSpec spec = item.badge;
            Number leadingRes = item.g;
            String valueText = item.e;
            String trailingText = item.d;
            String descText = item.c;
            title.setText(item.b);
            subtitle.setText(descText);
            // Visibility values are View constants: 0 is VISIBLE and 8 is GONE, so a hidden view
            // takes no space. The subtitle is hidden when kc.e_2.h0 returns true for the
            // description.
            boolean isBlank = kc.e_2.h0(descText);
            int descVisibility = 8;
            subtitle.setVisibility(!isBlank ? 0 : 8);
            trailing.setText(trailingText);
            TextView extra = trailing;
            // The trailing and value texts hide only when they are null. An empty string still
            // shows a view that takes space.
            extra.setVisibility(trailingText != null ? 0 : 8);
            value.setText(valueText);
            TextView textView = value;
            textView.setVisibility(valueText != null ? 0 : 8);
            Integer colorNum = item.f;
            // A null colour resource falls back to R.color.ink.
            textView.setTextColor(i1.h_2.getColor(context, colorNum != null ? colorNum.intValue() : R.color.ink));
            iconBg.setVisibility(0);
            // The leading icon is always shown, so item.g and item.h must be non-null because both
            // are unboxed here.
            icon.setImageResource(leadingRes.intValue());
            icon.setImageTintList(ColorStateList.valueOf(i1.h_2.getColor(context, item.h.intValue())));
            iconBg.setBackgroundTintList(ColorStateList.valueOf(i1.h_2.getColor(context, item.i)));
            // The badge and the action button reuse the GONE value in descVisibility, which never
            // changes. Their content is set only when it is present.
            badge.setVisibility(spec != null ? 0 : descVisibility);
            if (spec != null) {
                badge.setText(spec.a);
                badge.setTextColor(i1.h_2.getColor(context, spec.b));
                badge.setBackgroundTintList(ColorStateList.valueOf(i1.h_2.getColor(context, spec.c)));
            }
            action.setVisibility(actionRes != null ? 0 : descVisibility);
            if (actionRes != null) {
                action.setImageResource(actionRes.intValue());
            }
            // The action button and the card share ActionClickListener2 and are told apart by
            // mode: 0 for the button, 1 for the card.
            action.setOnClickListener(new ActionClickListener2(item, 0));
            // The card listener is always attached, but the card is clickable only when item.m is
            // non-null.
            boolean clickableState = item.m != null ? true : false;
            card.setClickable(clickableState);
            card.setOnClickListener(new ActionClickListener2(item, 1));
        }
    }

    @Override
    public final v2.h1_2 g(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            View root = layoutInflater.inflate(R.layout.view_section_header, viewGroup, false);
            if (root != null) {
                TextView label = (TextView) root;
                // The inflated TextView is passed as both views to TaskCallbacks.
                TaskCallbacks headerBinding = new TaskCallbacks(8, label, label);
                return new HeaderViewHolder(headerBinding);
            }
            // Thrown only if inflation returns no view.
            throw new NullPointerException("rootView");
        }
        ActivityBinding cardBinding = ActivityBinding.g(layoutInflater, viewGroup);
        return new CardViewHolder6(cardBinding);
    }
}
