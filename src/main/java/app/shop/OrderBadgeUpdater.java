/*
 * Function object with two behaviours picked by caseId. For case 0 the argument is a list of
 * orders for the main activity. It finds the newest placement time and may post work for the
 * orders tab when a NEW order is newer than the last one seen. It then advances the shared
 * last-seen time and first-load flag and sets the tab badge to the count of NEW orders. Any other
 * id treats the argument as a picked contact and copies its name and phone into two text fields.
 */
package app.shop;

import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.OnlineOrder;
import com.brirora.shop.OrderStatus;
import com.brirora.shop.OrderWithItems;
import com.brirora.shop.PickedContact;
import com.brirora.shop.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.List;

import app.appcheck.AppCheckTask;
import com.brirora.shop.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class OrderBadgeUpdater extends Lambda implements Function1 {
    /**
     * first, second and target are typed Object, so each case casts them; passing the wrong types
     * for a case fails with ClassCastException when invoked.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final KeyEvent.Callback target;

    public OrderBadgeUpdater(Object first, Object second, KeyEvent.Callback target, int caseId) {
        super(1);
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseId) {
            // Only id 0 skips this branch: it falls out of the switch into the order-list code
            // below.
            default: {
                PickedContact contact = (PickedContact)object;
                Intrinsics.checkNotNullParameter(contact, "contact");
                String phone = contact.getPhone();
                String name = contact.getName();
                // A blank name or phone leaves that field's existing text alone, but the error on
                // the target layout is cleared every time.
                if (!StringsKt.isBlank(name)) {
                    ((TextInputEditText)this.first).setText(name);
                }
                if (!StringsKt.isBlank(phone)) {
                    ((TextInputEditText)this.second).setText(phone);
                }
                ((TextInputLayout)this.target).setError(null);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        List list = (List)object;
        MainActivity activity = (MainActivity)this.target;
        // Both Ref holders come from the caller and are changed here, so their values carry over
        // from one list update to the next.
        Ref.BooleanRef firstLoad = (Ref.BooleanRef)this.first;
        Ref.LongRef lastSeen = (Ref.LongRef)this.second;
        Intrinsics.checkNotNull(list);
        Iterator iterator = list.iterator();
        Long newest;
        // Finds the maximum placedAt over the list; an empty list gives null, which becomes 0
        // below.
        if (!iterator.hasNext()) {
            newest = null;
        } else {
            newest = ((OrderWithItems)iterator.next()).order.placedAt;
            while (iterator.hasNext()) {
                Long placedAt = ((OrderWithItems)iterator.next()).order.placedAt;
                if (newest.compareTo(placedAt) < 0) {
                    newest = placedAt;
                }
            }
        }
        long newestPlacedAt = newest != null ? newest : 0L;
        boolean hasNewOrder = false;
        if (!list.isEmpty()) {
            Iterator orderIterator = list.iterator();
            while (orderIterator.hasNext()) {
                OnlineOrder order = ((OrderWithItems)orderIterator.next()).order;
                // A NEW order must also be strictly newer than lastSeen. For example, with
                // lastSeen 100, a NEW order placed at 90 and a non-NEW one at 120, newestPlacedAt
                // is 120 but nothing is highlighted.
                if (order.status == OrderStatus.NEW && order.placedAt > lastSeen.element) {
                    hasNewOrder = true;
                    break;
                }
            }
        }
        // Highlight the orders tab when a new order arrives after the first load
        if (!firstLoad.element && newestPlacedAt > lastSeen.element && hasNewOrder) {
            ActivityMainBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View ordersTab = binding.bottomNav.findViewById(R.id.nav_orders);
            if (ordersTab != null) {
                ActivityMainBinding currentBinding = activity.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The work on the tab view is posted to the root view's queue rather than run
                // inline.
                currentBinding.root.post(new AppCheckTask(11, ordersTab, activity));
            }
        }
        // lastSeen advances even on the first load, so orders present at start never trigger the
        // highlight later. In the example above lastSeen becomes 120; an empty list leaves it
        // unchanged.
        lastSeen.element = Math.max(lastSeen.element, newestPlacedAt);
        firstLoad.element = false;
        int newCount = 0;
        if (!list.isEmpty()) {
            Iterator countIterator = list.iterator();
            while (countIterator.hasNext()) {
                // Only NEW orders are counted, and each increment is checked for int overflow.
                if (((OrderWithItems)countIterator.next()).order.status == OrderStatus.NEW && ++newCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        ActivityMainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Show the number of new orders as a badge on the orders tab
        BadgeDrawable badge = binding.bottomNav.getOrCreateBadge(R.id.nav_orders);
        // With no NEW orders the badge is hidden and its number set to 0; in the example above it
        // shows 1.
        boolean visible = newCount > 0;
        badge.setVisible(visible);
        int count = Math.max(0, newCount);
        badge.setNumber(count);
        return Unit.INSTANCE;
    }
}
