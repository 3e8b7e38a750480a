// Library code (and uncalled copies) that R8 merged into CustomerDetailActivity: moved out unchanged, not built;
// the real libraries are on the class path (the inlined binding constructor, the inlined CustomerDao queries).
    // from (file header)
import a.QueryFlows;
import app.shop.CustomerDao;
import app.shop.CustomerQuery;
import w2.RoomDatabase;
import w2.RoomQuery;
    // from public final void onCreate(Bundle bundle)
                                       newBinding.addCreditButton = addCreditButton;
                                       /**
                                        * Each view of the customer screen is stored on its own
                                        * binding field here, and views are read back through these
                                        * fields.
                                        */
                                       newBinding.appBarContainer = appBar;
                                       newBinding.balance = balanceView;
                                       newBinding.balanceLabel = balanceLabelView;
                                       newBinding.empty = emptyView;
                                       newBinding.list = listView;
                                       newBinding.phone = phoneView;
                                       newBinding.receiveButton = receiveButton;
                                       newBinding.remindButton = remindButton;
                                       newBinding.root = rootLayout;
                                       newBinding.totalCredit = totalCreditView;
                                       newBinding.totalPaid = totalPaidView;
                                       CustomerDao customerDao = repository.database.customerDao();
                                       /**
                                        * The single ? limits the result to one customer. The LEFT
                                        * JOIN with COALESCE still returns that customer, with a
                                        * balance of 0, when they have no ledger entries yet.
                                        */
                                       RoomQuery customerQuery = RoomQuery.create(1, "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id WHERE customers.id = ? GROUP BY customers.id");
                                       /**
                                        * SQLite counts parameters from 1, so index 1 is the lone
                                        * placeholder in the WHERE clause.
                                        */
                                       customerQuery.bindString(1, id);
                                       /**
                                        * The customers and ledger_entries tables are both watched,
                                        * so a new credit or payment updates the balance shown.
                                        */
                                       k0_2 customerData = d1_2.a(QueryFlows.create((RoomDatabase)customerDao.database, false, new String[]{"customers", "ledger_entries"}, new CustomerQuery(customerDao, customerQuery, 1)));
                                       CustomerDao ledgerDao = repository.database.customerDao();
                                       /**
                                        * The customer's ledger entries come newest first, ordered
                                        * by createdAt descending.
                                        */
                                       RoomQuery ledgerQuery = RoomQuery.create(1, "SELECT * FROM ledger_entries WHERE customerId = ? ORDER BY createdAt DESC");
                                       /**
                                        * ledgerCustomerId is bound here, a different variable from
                                        * the id bound to the customer query above.
                                        */
                                       ledgerQuery.bindString(1, ledgerCustomerId);
                                       /**
                                        * Only ledger_entries is watched, so a change to the
                                        * customers table alone does not rerun this list.
                                        */
                                       k0_2 ledgerData = d1_2.a(QueryFlows.create((RoomDatabase)ledgerDao.database, false, new String[]{"ledger_entries"}, new CustomerQuery(ledgerDao, ledgerQuery, 3)));
