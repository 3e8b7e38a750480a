// Library code (and uncalled copies) that R8 merged into BillActivity: moved out unchanged, not built;
// the real libraries are on the class path (the inlined ActivityBillBinding constructor, the inlined CustomerDao query).
    // from (file header)
import a.CoroutinesRoom;
import app.shop.CustomerDao;
import app.shop.CustomerQuery;
import w2.RoomDatabase;
import w2.RoomQuery;
    // from public final void onCreate(Bundle bundle)
                                                                    billBinding.appBarContainer = toolbarBinding;
                                                                    /**
                                                                     * The binding gets the views found in the layout one
                                                                     * field at a time; later code reads the views back
                                                                     * through these fields, so each field must be set
                                                                     * before the screen uses it.
                                                                     */
                                                                    billBinding.bottomBar = bottomBar;
                                                                    billBinding.completeButton = completeButton;
                                                                    billBinding.customerInput = customerInput;
                                                                    billBinding.customerLayout = customerLayout;
                                                                    billBinding.empty = emptyLayout;
                                                                    billBinding.list = list;
                                                                    billBinding.paymentToggle = paymentToggle;
                                                                    billBinding.root = root;
                                                                    billBinding.scanButton = scanButton;
                                                                    billBinding.searchInput = searchInput;
                                                                    billBinding.total = total;
                                                                    CustomerDao customerDao = repository2.database.customerDao();
                                                                    /**
                                                                     * The result of getClass() is thrown away: the call
                                                                     * throws a NullPointerException at once if the DAO
                                                                     * is null, before any query is built.
                                                                     */
                                                                    customerDao.getClass();
                                                                    /**
                                                                     * The LEFT JOIN keeps customers who have no ledger
                                                                     * entries, and COALESCE turns their NULL sum into 0,
                                                                     * giving one row per customer. For example, entries
                                                                     * of 100 and -40 give a balance of 60, which sorts
                                                                     * above a customer with none (0). Equal balances
                                                                     * fall back to the name, ignoring case.
                                                                     */
                                                                    String sql = "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE";
                                                                    /**
                                                                     * The 0 is the count of ? placeholders in the query;
                                                                     * there are none, so nothing is bound.
                                                                     */
                                                                    RoomQuery query = RoomQuery.acquire(0, sql);
                                                                    /**
                                                                     * Room reruns the query and emits again whenever
                                                                     * either listed table changes. The balance is read
                                                                     * from ledger_entries, so that table must be listed,
                                                                     * or new entries would not refresh the list. The
                                                                     * false asks for no transaction around the read.
                                                                     */
                                                                    LiveData customers = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((RoomDatabase) customerDao.database, false, new String[]{"customers", "ledger_entries"}, new CustomerQuery(customerDao, query, 0)));
