/*
 * Turns the product form's state and the caller's values into a Product and passes it to a
 * coroutine job that saves it. An edited product keeps its id, brand, pack size and creation time.
 * A new product gets a random UUID, takes s5 for brand and pack size, and uses the current time as
 * its creation time.
 */
package app.shop;
// The end of ProductEditClickListener's save path as it was (builds the product, launches ShopSyncJob kind 5); not
// built. ProductEditViewModel.save (Kotlin) holds this job; ProductEditClickListener calls it.

import java.util.UUID;

import androidx.lifecycle.ViewModelKt;
import app.shop.sync.ShopSyncJob;
import coroutines.CoroutineBuilders;
import runtime.Intrinsics;

final class ProductEditClickListenerLibrary {
    final void save(ProductFormViewModel newProduct0, ProductEditCallback onSaved0, String s4, String s5, String s6, String s12, String s13, double d, double d1, double d2, long j3, long j4) {
                        // One clock reading is used as the product's time field and, for a new
                        // product, as createdAt, so the two match.
                        long j5 = System.currentTimeMillis();
                        Product product2 = newProduct0.product;
                        String s16 = (product2 == null ? null : product2.id);
                        // A null id means the product is new. The repository must already be set,
                        // or the method throws before any id is generated.
                        if(s16 == null) {
                            ShopRepository shopRepository2 = ShopHelpersKt.sharedInstance;
                            if(shopRepository2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("repository");
                                throw null;
                            }
                            String s17 = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(s17, "toString(...)");
                            s16 = s17;
                        }
                        String s18 = (String)newProduct0.frontPhotoPath.getValue();
                        // A photo slot with no path in the view model falls back to s5.
                        String s19 = (s18 == null ? s5 : s18);
                        String s20 = (String)newProduct0.ingredientsPhotoPath.getValue();
                        String s21 = (s20 == null ? s5 : s20);
                        String s22 = (product2 == null ? null : product2.brand);
                        if(s22 == null) {
                            s22 = s5;
                        }
                        String s23 = (product2 == null ? null : product2.packSize);
                        if(s23 == null) {
                            s23 = s5;
                        }
                        UnitType unitType1 = newProduct0.getUnitType();
                        Long long2 = (Long)newProduct0.expiry.getValue();
                        String s24 = (String)newProduct0.supplier.getValue();
                        long j6 = (product2 == null ? j5 : product2.createdAt);
                        Product product3 = new Product(s16, s6, s19, s21, d, ((long)j3), j5, s4, s22, s23, s12, s13, unitType1, d1, d2, ((long)j4), long2, s24, j6, 7864320);
                        // The saving flag is set before the launch, so it is already in place when
                        // the job starts.
                        newProduct0.savedState.put(Boolean.TRUE, "saving");
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(newProduct0), null, new ShopSyncJob(newProduct0, product3, onSaved0, null, 5), 3);
    }
}
