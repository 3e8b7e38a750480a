package com.brirora.shop;
// Library code (and uncalled copies) that R8 merged into NotificationsActivity: moved out unchanged, not built; the
// real libraries are on the class path.

// from onCreate
              new NotificationsBinding(toolbarBinding, emptyView, listView, rootLayout);

          RoomQuery customerQuery = RoomQuery.acquire(0, "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE");

          LiveData customersData = d1_2.a(LiveQueries.createLiveData((RoomDatabase) customerDao.first, false, new String[]{"customers", "ledger_entries"}, new CustomerQuery(customerDao, customerQuery, 0)));
