/*
 * Turns a change snapshot into BookDocument objects and hands them to onChanges. Each change
 * supplies an id and a data map through its b member. A call that carries an error or a null
 * snapshot is dropped without any report, and a batch with no changes never reaches the callback.
 */
package app.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.threading.ListCallback;
import pb.l_2;
import y8.c_2;
import y8.i;
import y8.r_2;
import y8.z_2;

public final class DocumentChangeListener implements i {
   public final ListCallback onChanges;

   public DocumentChangeListener(ListCallback onChanges) {
      this.onChanges = onChanges;
   }

   @Override
   public final void a(Object value, r_2 error) {
      z_2 snapshot = (z_2)value;
      if (error == null && snapshot != null) {
         Iterable changes = snapshot.f();
         ArrayList documents = new ArrayList(l_2.F(changes));
         Iterator iterator = changes.iterator();

         while(iterator.hasNext()) {
            c_2 change = (c_2)iterator.next();
            String id = change.b.e();
            Map data = change.b.d();
            documents.add(new BookDocument(id, data));
         }

         if (!documents.isEmpty()) {
            this.onChanges.invoke(documents);
         }
      }

   }
}
