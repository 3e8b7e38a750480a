package app.shop;
// Library code (and uncalled copies) that R8 merged into OrderBadgeUpdater: moved out unchanged, not built; the
// real libraries are on the class path.

// from invoke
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

        boolean visible = newCount > 0;
        t6.b_2 currentState = badgeState.a;
        t6.b_2 overridingState = badgeState.b;
        currentState.e0 = visible;

        // The badge shows only when there is at least one NEW order; a count of zero hides it.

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
