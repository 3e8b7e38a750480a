// Library code (and uncalled copies) that R8 merged into KhataFragment: moved out unchanged, not built;
// the real libraries are on the class path (the inlined binding constructor, the inlined CustomerDao query).
    // from (file header)
import persistence.Database;
import persistence.RoomQuery;
import tracking.RoomTracker;
    // from public final View onCreateView(LayoutInflater inflater, ViewGroup container)
                                    JobHolder binding = new JobHolder();
                                    binding.fab = addCustomerFab;
                                    binding.emptyLayout = emptyLayout;
                                    binding.list = list;
                                    binding.searchInput = searchInput;
                                    binding.totalDue = totalDue;
                                    binding.totalDueBody = totalDueBody;
    // from public final void onViewCreated(View view, Bundle savedInstanceState)
        CustomerDao customerDao = repository.database.customerDao();
        RoomQuery query = RoomQuery.acquire(0, "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE");
        androidx.lifecycle.k0_2 live = androidx.lifecycle.d1_2.a(RoomTracker.createFlow((Database) customerDao.database, false, new String[]{"customers", "ledger_entries"}, new CustomerQuery(customerDao, query, 0)));
