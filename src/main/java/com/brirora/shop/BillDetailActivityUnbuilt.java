// Library code (and uncalled copies) that R8 merged into BillDetailActivity: moved out unchanged, not built;
// the real libraries are on the class path (the inlined binding constructor, the inlined SaleDao query).
    // from (file header)
import databinding.ScreenBinding;
import db.RoomDatabase;
import db.RoomQuery;
import room.RoomFlows;
import app.shop.BillQueryCallable;
import shop.SaleDao;
    // from public final void onCreate(Bundle savedInstanceState)
                                                // ScreenBinding fields have paired names because
                                                // other screens share them; here they hold the bill
                                                // views, as the casts in bindBill show.
                                                this.binding = new ScreenBinding(appBar, customerView, dateView,
                                                        itemsLayout, newBillButton, paymentView, printButton,
                                                        profitView, root, shareButton, totalView);
                                                SaleDao saleDao = shopRepository.database.saleDao();
                                                // The query has one parameter, bound to the bill id
                                                // on the next line.
                                                RoomQuery query = RoomQuery.acquire(1, "SELECT * FROM sales WHERE id = ?");
                                                query.bindString(1, id);
                                                k0_2 liveData = d1_2.a(RoomFlows.createFlow((RoomDatabase) saleDao.database,
                                                        true, new String[]{"sale_items", "sales"},
                                                        new BillQueryCallable(saleDao, query, 4)));
