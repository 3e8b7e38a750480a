/*
 * Sets up the main screen: the pair of product sort keys, a layout listener that ties a snackbar
 * to its anchor view, the screen binding, and two queries turned into observed data. One query
 * counts new online orders and the other lists customers with their ledger balance, each passed
 * with the names of the tables it reads.
 */
package com.brirora.shop;
// Library code (and uncalled copies) that R8 merged into MainActivity: moved out unchanged, not built; the
// real libraries are on the class path.

// from updateBadgeCount
        l_2[] sortKeys = new l_2[]{ProductSortKeys.PRIMARY, ProductSortKeys.SECONDARY};

// from showSnackbar
        f_2 insetListener = snackbar.l;
        /**
         * A listener kept from an earlier call gets a() before snackbar.l is replaced at the end.
         */
        if (insetListener != null) {
            insetListener.a();
        }
        f_2 insetListener2 = new f_2(snackbar, anchor);
        WeakHashMap weakHashMap = p0_2.a;
        /**
         * The global layout listener goes on only for an anchor that is already attached; the same
         * object is also added as an attach-state listener, which covers an anchor attached later.
         */
        if (anchor.isAttachedToWindow()) {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(insetListener2);
        }
        anchor.addOnAttachStateChangeListener(insetListener2);
        snackbar.l = insetListener2;

// from onCreate
                                                                                        inflated = new ActivityMainBinding(bottomNav, header, headerSubtitle, headerTitle,
                                                                                                notificationsBadge, notificationsButton, orderDrop, pager, planNotice,
                                                                                                planNoticeAction, planNoticeDismiss, planNoticeText, profileBadge, profileButton,
                                                                                                profileLogo, profilePhoto, root, statusButton, statusDot,
                                                                                                statusLabel, syncButton);

        WeakHashMap weakHashMap = p0_2.a;

        /**
         * Only orders whose status is exactly 'NEW' are counted, and the SQL has no argument to
         * bind.
         */
        q_2 newOrdersQuery = q_2.m(0, "SELECT COUNT(*) FROM online_orders WHERE status = 'NEW'");
        k0_2 newOrdersData = d1_2.a(a.a_2.f((w2.p_2) onlineOrderDao.db, false, new String[]{"online_orders"},
                new OrderQueryTask(onlineOrderDao, newOrdersQuery, 1)));

        /**
         * The LEFT JOIN keeps customers with no entries, and COALESCE turns their empty sum into
         * 0. Rows run from highest balance down, with ties ordered by name ignoring case; entries
         * of 500 and -200 give a balance of 300.
         */
        q_2 customersQuery = q_2.m(0, "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE");
        k0_2 customersData = d1_2.a(a.a_2.f((w2.p_2) customerDao.db, false, new String[]{"customers", "ledger_entries"},
                new CustomerQuery(customerDao, customersQuery, 0)));
