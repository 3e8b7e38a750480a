// Library code (and uncalled copies) that R8 merged into SuppliersActivity: moved out unchanged, not built;
// the real libraries are on the class path (the suppliers query inlined through the wrong DAO).
    // from (file header)
import room.CoroutinesRoom;
import app.shop.ProductDao;
import app.shop.ShopQueryTask;
import sqlite.RoomQuery;
    // from public final void onCreate(Bundle savedInstanceState)
                                                    ProductDao productDao = shopRepository.database.productDao();
                                                    productDao.getClass();
                                                    RoomQuery query = RoomQuery.acquire(0, "SELECT suppliers.*, COALESCE(SUM(purchases.total), 0) AS totalPurchased, COUNT(purchases.id) AS purchaseCount FROM suppliers LEFT JOIN purchases ON purchases.supplierId = suppliers.id GROUP BY suppliers.id ORDER BY suppliers.name COLLATE NOCASE");
                                                    LiveData suppliersData = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao.db, false, new String[]{"suppliers", "purchases"}, new ShopQueryTask(productDao, query, 1)));
