/*
 * Runs one prepared query against the dao's database and maps the cursor rows to app objects, with
 * kind choosing the mapping: kind 0 gives a list of customers with balances, kind 1 the first such
 * row or null, kind 2 the first plain customer or null, kind 3 a list of ledger entries, and kind
 * 4 and the default a list of the first column's strings. Each branch closes its cursor in a
 * finally block, even when reading throws. Kinds 2, 4 and the default call n() on the query
 * themselves; for kinds 0, 1 and 3 that call is left to finalize.
 */
package app.shop;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CustomerQuery implements Callable<Object> {
   /**
    * Kind chooses both the mapping in call and whether finalize calls n() on the query. Any value
    * above 4 takes the default branch.
    */
   public final int kind;
   public final w2.q_2 query;
   public final CustomerDao dao;

   public CustomerQuery(CustomerDao queryDao, w2.q_2 queryItem, int kind) {
      this.kind = kind;
      this.dao = queryDao;
      this.query = queryItem;
   }

   /**
    * Kinds 2, 4 and above have already called n() in their finally blocks inside call. So finalize
    * skips them and goes straight to super.finalize.
    */
   @Override
   public void finalize() throws Throwable {
      // Kinds 0, 1 and 3 do not release their query after running, so it is released here.
      switch (this.kind) {
         case 0:
         case 1:
         case 3: {
            this.query.n();
            return;
         }
      }
      super.finalize();
   }

   @Override
   public Object call() {
      switch (this.kind) {
         case 0: {
            // The column indices are looked up once before the loop and reused for every row. The
            // list is sized to the cursor's row count, so it does not grow while filling.
            Cursor helperCursor = f8.b_2.D((w2.p_2) this.dao.database, this.query, false);
            ArrayList collection;
            try {
               int idIndex = e0.h_2.s(helperCursor, "id");
               int nameIndex = e0.h_2.s(helperCursor, "name");
               int phoneIndex = e0.h_2.s(helperCursor, "phone");
               int createdAtIndex = e0.h_2.s(helperCursor, "createdAt");
               int balanceIndex = e0.h_2.s(helperCursor, "balance");
               collection = new ArrayList(helperCursor.getCount());
               while (helperCursor.moveToNext()) {
                  double balance = helperCursor.getDouble(balanceIndex);
                  String id = helperCursor.getString(idIndex);
                  String name = helperCursor.getString(nameIndex);
                  String phone = helperCursor.getString(phoneIndex);
                  long createdAt = helperCursor.getLong(createdAtIndex);
                  // Customer takes createdAt first, then id, name and phone, which is not the
                  // column order. Each row's balance is paired with that customer in a
                  // CustomerBalance.
                  Customer item = new Customer(createdAt, id, name, phone);
                  collection.add(new CustomerBalance(item, balance));
               }
            } finally {
               helperCursor.close();
            }
            return collection;
         }
         case 1: {
            Cursor helperCursor = f8.b_2.D((w2.p_2) this.dao.database, this.query, false);
            CustomerBalance result;
            try {
               int idIndex = e0.h_2.s(helperCursor, "id");
               int nameIndex = e0.h_2.s(helperCursor, "name");
               int phoneIndex = e0.h_2.s(helperCursor, "phone");
               int createdAtIndex = e0.h_2.s(helperCursor, "createdAt");
               int balanceIndex = e0.h_2.s(helperCursor, "balance");
               // Only the first row is read; an empty result gives null rather than an exception.
               if (helperCursor.moveToFirst()) {
                  double balance = helperCursor.getDouble(balanceIndex);
                  String id = helperCursor.getString(idIndex);
                  String name = helperCursor.getString(nameIndex);
                  String phone = helperCursor.getString(phoneIndex);
                  long createdAt = helperCursor.getLong(createdAtIndex);
                  Customer item = new Customer(createdAt, id, name, phone);
                  result = new CustomerBalance(item, balance);
               } else {
                  result = null;
               }
            } finally {
               helperCursor.close();
            }
            return result;
         }
         case 2: {
            w2.p_2 roomDatabase = (w2.p_2) this.dao.database;
            w2.q_2 statement = this.query;
            Cursor cursorQ = f8.b_2.D(roomDatabase, statement, false);
            Customer customer;
            try {
               int idIndex = e0.h_2.s(cursorQ, "id");
               int nameIndex = e0.h_2.s(cursorQ, "name");
               int phoneIndex = e0.h_2.s(cursorQ, "phone");
               int createdAtIndex = e0.h_2.s(cursorQ, "createdAt");
               // Maps the first row like kind 1 but without a balance, so the result is a bare
               // Customer or null.
               if (cursorQ.moveToFirst()) {
                  String id = cursorQ.getString(idIndex);
                  String name = cursorQ.getString(nameIndex);
                  String phone = cursorQ.getString(phoneIndex);
                  long createdAt = cursorQ.getLong(createdAtIndex);
                  customer = new Customer(createdAt, id, name, phone);
               } else {
                  customer = null;
               }
            } finally {
               cursorQ.close();
               // n() runs after the cursor is closed and even when reading throws, because it sits
               // in the same finally block.
               statement.n();
            }
            return customer;
         }
         case 3: {
            Cursor helperCursor = f8.b_2.D((w2.p_2) this.dao.database, this.query, false);
            ArrayList collection;
            try {
               int idIndex = e0.h_2.s(helperCursor, "id");
               int customerIdIndex = e0.h_2.s(helperCursor, "customerId");
               int amountIndex = e0.h_2.s(helperCursor, "amount");
               int saleIdIndex = e0.h_2.s(helperCursor, "saleId");
               int noteIndex = e0.h_2.s(helperCursor, "note");
               int createdAtIndex = e0.h_2.s(helperCursor, "createdAt");
               int docIdIndex = e0.h_2.s(helperCursor, "docId");
               collection = new ArrayList(helperCursor.getCount());
               while (helperCursor.moveToNext()) {
                  long id = helperCursor.getLong(idIndex);
                  String customerId = helperCursor.getString(customerIdIndex);
                  double amount = helperCursor.getDouble(amountIndex);
                  // saleId is the only column checked with isNull before it is read; the other
                  // text columns are read directly.
                  String saleId = helperCursor.isNull(saleIdIndex) ? null : helperCursor.getString(saleIdIndex);
                  String note = helperCursor.getString(noteIndex);
                  long createdAt = helperCursor.getLong(createdAtIndex);
                  String docId = helperCursor.getString(docIdIndex);
                  collection.add(new LedgerEntry(id, customerId, amount, saleId, note, createdAt, docId));
               }
            } finally {
               helperCursor.close();
            }
            return collection;
         }
         case 4: {
            w2.p_2 database = (w2.p_2) dao.database;
            w2.q_2 statement = this.query;

            Cursor c = f8.b_2.D(database, statement, false);
            try {
               ArrayList list = new ArrayList(c.getCount());
               while (c.moveToNext()) {
                  // Only column 0 of each row is read, so the query must select the wanted value
                  // first. An empty result yields an empty list.
                  String phone = c.getString(0);
                  list.add(phone);
               }
               // Returning inside try still runs the finally block, so the cursor is closed and
               // n() is called before the list reaches the caller.
               return list;
            } finally {
               c.close();
               statement.n();
            }
         }
         // Same mapping as kind 4: the first column of every row, read as a string.
         default: {
            w2.p_2 db = (w2.p_2) dao.database;
            w2.q_2 q = this.query;

            Cursor cursor = f8.b_2.D(db, q, false);
            try {
               ArrayList result = new ArrayList(cursor.getCount());
               while (cursor.moveToNext()) {
                  result.add(cursor.getString(0));
               }
               return result;
            } finally {
               cursor.close();
               q.n();
            }
         }
      }
   }
}
