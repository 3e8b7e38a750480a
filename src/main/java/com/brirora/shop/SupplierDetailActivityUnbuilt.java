// Library code (and uncalled copies) that R8 merged into SupplierDetailActivity: moved out unchanged, not built;
// the real libraries are on the class path (the supplier and purchase queries inlined through the wrong DAO).
    // from (file header)
import room.CoroutinesRoom;
import app.shop.ProductDao;
import app.shop.ShopQueryTask;
import sqlite.RoomQuery;
    // from public final void onCreate(Bundle savedInstanceState)
                                                    ProductDao productDao = shopRepository.database.productDao();
                                                    productDao.getClass();
                                                    // One bind argument, and bind indexes start at 1.
                                                    RoomQuery query = RoomQuery.acquire(1, "SELECT * FROM suppliers WHERE id = ?");
                                                    query.bindString(1, value);
                                                    LiveData data = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao.db, false, new String[]{"suppliers"}, new ShopQueryTask(productDao, query, 2)));
                                                    ProductDao productDao2 = shopRepository2.database.productDao();
                                                    productDao2.getClass();
                                                    RoomQuery query2 = RoomQuery.acquire(1, "SELECT * FROM purchases WHERE supplierId = ? ORDER BY createdAt DESC");
                                                    query2.bindString(1, value2);
                                                    LiveData purchasesData = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao2.db, true, new String[]{"purchase_items", "purchases"}, new ShopQueryTask(productDao2, query2, 3)));
