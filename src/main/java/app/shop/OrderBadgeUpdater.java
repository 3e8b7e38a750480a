package app.shop;

import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.List;

import app.appcheck.AppCheckTask;
import app.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * caseId selects how first, second and target are cast. Case 0 expects a BooleanRef, a LongRef and
 * a MainActivity. Any other case expects two TextInputEditText fields and a TextInputLayout.
 */
public final class OrderBadgeUpdater extends Lambda implements Function1 {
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
            default: {
                PickedContact contact = (PickedContact)object;
                Intrinsics.checkNotNullParameter(contact, "contact");
                String phone = contact.phone;
                String name = contact.name;
                // A blank name or phone leaves the existing text in place, but the layout's error
                // is cleared either way.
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
        Ref.BooleanRef firstLoad = (Ref.BooleanRef)this.first;
        Ref.LongRef lastSeen = (Ref.LongRef)this.second;
        Intrinsics.checkNotNull(list);
        Iterator iterator = list.iterator();
        Long newest;
        // Finds the latest placedAt. An empty list gives null, which is treated as 0 below.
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
                // Only NEW orders placed after the last seen time count, so older NEW orders do
                // not highlight the tab again.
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
                currentBinding.container.post(new AppCheckTask(11, ordersTab, activity));
            }
        }
        // max keeps lastSeen from moving backwards when the list shrinks or empties. For example,
        // lastSeen 1000 with newest 900 stays at 1000.
        lastSeen.element = Math.max(lastSeen.element, newestPlacedAt);
        // The first call only records the newest time, so orders already present at startup never
        // trigger the highlight.
        firstLoad.element = false;
        int newCount = 0;
        if (!list.isEmpty()) {
            Iterator countIterator = list.iterator();
            while (countIterator.hasNext()) {
                // The badge counts every NEW order, seen or not. The ++newCount < 0 check turns
                // int overflow into an exception.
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
        w6.b_2 menuView = binding.bottomNav.b;
        int[] stateSet = l7.f_2.t0;
        SparseArray badges = menuView.g0;
        t6.a_2 badge = (t6.a_2)badges.get(R.id.nav_orders);
        // The badge is created once and cached under nav_orders, so later calls reuse it.
        if (badge == null) {
            Context context = menuView.getContext();
            badge = new t6.a_2(context, null);
            badges.put(R.id.nav_orders, badge);
        }
        t6.c_2 badgeState = badge.e;
        l7.d_2 itemView = null;
        l7.d_2[] itemViews = menuView.f;
        if (itemViews != null) {
            for (l7.d_2 candidate : itemViews) {
                if (candidate.getId() == R.id.nav_orders) {
                    itemView = candidate;
                    break;
                }
            }
        }
        if (itemView != null) {
            itemView.setBadge(badge);
        }
        boolean visible = newCount > 0;
        t6.b_2 currentState = badgeState.a;
        t6.b_2 overridingState = badgeState.b;
        currentState.e0 = visible;
        overridingState.e0 = visible;
        // The badge shows only when there is at least one NEW order; a count of zero hides it.
        badge.setVisible(badgeState.b.e0, false);
        int count = Math.max(0, newCount);
        // The number is written and the badge redrawn only when the count actually changes.
        if (overridingState.V != count) {
            badgeState.a.V = count;
            overridingState.V = count;
            if (!badgeState.a()) {
                badge.c.e = true;
                badge.g();
                badge.i();
                badge.invalidateSelf();
            }
        }
        return Unit.INSTANCE;
    }
}
