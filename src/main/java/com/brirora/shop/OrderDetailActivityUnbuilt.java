package com.brirora.shop;

// Library code (and uncalled copies) that R8 merged into OrderDetailActivity: moved out unchanged,
// not built; the real libraries are on the class path.

import data.FlowFactory;
import app.shop.OrderBillRow;
import app.shop.OrderQueryTask;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.k0_2;
import databinding.ProductDetailBinding;
import room.Database;
import room.SqlQuery;

// onCreate: the binding class's constructor (ActivityOrderDetailBinding.bind does this)
            binding = new ProductDetailBinding(address, appBar, bottomBar, callButton, cancelButton, countdown,
                    customer, deliveryFee, items, missingProducts, note, placed, primaryButton, root, status, total,
                    whatsappButton);
// onCreate: Room's query and flow for one order (OrderDao.observe)
            OrderBillRow dao = repo.database.onlineOrderDao();
            // One bind argument; indices start at 1, which matches the bindString call below.
            SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM online_orders WHERE id = ?");
            query.bindString(1, id);
            k0_2 liveData = d1_2.a(FlowFactory.createFlow((Database) dao.root, true,
                    new String[]{"online_order_items", "online_orders"}, new OrderQueryTask(dao, query, 0)));
