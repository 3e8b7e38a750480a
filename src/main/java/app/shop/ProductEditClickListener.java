/*
 * Handles clicks for several controls on the product edit screen, with the action code given at
 * construction choosing the behaviour. Photo and date actions delegate to the activity's picker
 * launcher, a date picker dialog and the view model. Barcode generation makes a random EAN-13 code
 * starting with "20" that no current product uses, and writes it into the barcode field. The save
 * path reads and validates the form fields and shows errors on their layouts. Only when name,
 * price and barcode all pass does it hand the parsed values to the view model's save.
 */
package app.shop;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import com.brirora.shop.CapabilitiesKt;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.ProductEditViewModel;
import com.brirora.shop.R;
import com.brirora.shop.Shop;
import com.brirora.shop.ShopRepository;
import com.brirora.shop.StockMode;
import com.brirora.shop.UnitType;
import com.brirora.shop.databinding.ActivityProductEditBinding;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Set;

public final class ProductEditClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 3 falls through to the save branch.
     */
    public final int action;
    public final ProductEditActivity activity;

    public ProductEditClickListener(ProductEditActivity productEditActivity0, int action) {
        this.action = action;  // 0 = launch picker, 1 = pick expiry date, 2 = clear expiry, 3 = generate barcode, otherwise save
        this.activity = productEditActivity0;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                int i = ProductEditActivity.NO_VALUE;
                // Starts the activity's ingredients photo picker, with StockMode.IN as the launch
                // input.
                this.activity.ingredientsPhotoPicker.launch(StockMode.IN);
                return;
            }
            case 1: {
                int i = ProductEditActivity.NO_VALUE;
                FragmentManager fragmentManager0 = this.activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager0, "getSupportFragmentManager(...)");
                String s = this.activity.getString(R.string.expiry_hint);
                Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                // The dialog opens preset to the view model's current expiry, which may be null.
                // The picked date comes back through ProductEditCallback kind 6.
                DialogUtils.showDatePicker(fragmentManager0, s, (Long)this.activity.getViewModel().getExpiryDate().getValue(), new ProductEditCallback(this.activity, 6));
                return;
            }
            case 2: {
                int i = ProductEditActivity.NO_VALUE;
                // Clears the expiry by storing null under the "expiry" key.
                this.activity.getViewModel().setExpiryDate(null);
                return;
            }
            case 3: {  // generate a barcode on demand
                int i = ProductEditActivity.NO_VALUE;
                ActivityProductEditBinding productEditBinding0 = this.activity.binding;
                // Each binding access throws UninitializedPropertyAccessException if the activity
                // has not set binding yet. The throw null after it is never reached.
                if(productEditBinding0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable0 = productEditBinding0.barcodeInput.getText();
                String s1 = (editable0 == null ? null : editable0.toString());
                // A null or whitespace-only field counts as empty, so only then is a code
                // generated.
                if(s1 != null && !StringsKt.isBlank(s1)) {
                    return;  // barcode already filled in
                }
                ShopRepository shopRepository0 = Shop.repository;
                if(shopRepository0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repository");
                    throw null;
                }
                // Barcodes of every current product are collected, so that the new code can be
                // checked against them.
                Iterable list0 = shopRepository0.currentProducts();
                ArrayList arrayList0 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list0, 10));
                for(Object object0: list0) {
                    arrayList0.add(((InventoryItem)object0).barcode);
                }
                ArrayList arrayList1 = new ArrayList();  // Avoid existing codes
                int i1 = arrayList0.size();
                int i2;
                for(i2 = 0; i2 < i1; ++i2) {
                    Object object1 = arrayList0.get(i2);
                    // Blank barcodes are dropped, so products without a code do not count as using
                    // one.
                    if(!StringsKt.isBlank(((String)object1))) {
                        arrayList1.add(object1);
                    }
                }
                Set set0 = CollectionsKt.toSet(arrayList1);
                Random random0 = Random.Default;
                String s2 = null;  // start with null barcode value
                i2 = 0;
                // At most 20 candidates are tried. If every one collides, s2 stays null and the
                // failure toast below is shown.
                while(i2 < 20) {
                    IntProgression progression0 = new IntRange(1, 10);  // ten random digits after the "20" prefix
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(progression0, 10));
                    IntIterator indexIterator0 = (IntIterator)progression0.iterator();
                    while(true) {
                        if(!indexIterator0.hasNext()) {
                            break;
                        }
                        indexIterator0.nextInt();
                        arrayList2.add(Integer.valueOf(random0.nextInt(10)));
                    }
                    // The ten digits are joined with no separator, prefix or postfix and no limit.
                    // For example, "20" + "4719305862" gives "204719305862".
                    String s3 = "20".concat(CollectionsKt.joinToString(arrayList2, "", "", "", -1, "...", null));
                    Intrinsics.checkNotNullParameter(s3, "twelve");
                    validDigits: {
                        // The candidate is "20" plus ten digits, so it passes both checks. A
                        // failing candidate would break out of the labelled block to the exception
                        // below.
                        if(s3.length() == 12) {
                            for(int i3 = 0; i3 < s3.length(); ++i3) {
                                char c = s3.charAt(i3);
                                if(!Character.isDigit(c)) {
                                    break validDigits;  // not correct barcode digits
                                }
                            }
                            // EAN-13 check digit: weights 1 and 3 alternate
                            ArrayList arrayList3 = new ArrayList(s3.length());
                            for(int j = 0; j < s3.length(); ++j) {
                                // Subtracting 48, the code of '0', turns the character into its
                                // digit value.
                                int k = s3.charAt(j);
                                // Index 0 has weight 1, index 1 weight 3, and so on. For
                                // "200000000000" the products are 2, 0, 0 and so on.
                                arrayList3.add(Integer.valueOf((k - 48) * (j % 2 == 0 ? 1 : 3)));
                            }
                            int i4 = 0;
                            int j1 = 0;
                            int k1 = arrayList3.size();
                            while(j1 < k1) {
                                int element = ((Number)arrayList3.get(j1)).intValue();
                                j1++;
                                i4 += element;
                            }
                            // For "200000000000" the sum is 2, so the check digit is (10 - 2) % 10
                            // = 8 and the barcode is "2000000000008". The outer % 10 makes a sum
                            // that is a multiple of 10 give 0 rather than 10.
                            int i5 = (10 - (i4 % 10)) % 10;
                            String barcode = s3 + i5;
                            // A collision uses up one of the 20 attempts.
                            if(set0.contains(barcode)) {
                                i2++;  // barcode already in use, try again
                                continue;
                            }
                            s2 = barcode;
                            break;  // unused barcode found, exit loop
                        }
                    }
                    // Reached only by a candidate that is not twelve digits long or has a
                    // non-digit character.
                    throw new IllegalArgumentException("EAN-13 needs twelve digits");
                }
                // A null s2 here means all 20 attempts hit barcodes already in use.
                if(s2 == null) {
                    Toast.makeText(this.activity, R.string.barcode_generate_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                ActivityProductEditBinding productEditBinding1 = this.activity.binding;
                if(productEditBinding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The barcode-in-use check is not applied to this text until the user saves.
                productEditBinding1.barcodeInput.setText(s2);
                this.activity.updateBarcodeNotes();
                return;  // new barcode entered: exit
            }
            default: {
                int i = ProductEditActivity.NO_VALUE;
                // The unit type decides how the stock and reorder texts are parsed.
                UnitType unitType0 = this.activity.getViewModel().getUnitType();
                ActivityProductEditBinding productEditBinding2 = this.activity.binding;
                if(productEditBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable1 = productEditBinding2.nameInput.getText();   // editable product name
                // The name is trimmed, and missing text becomes "". A name of only spaces
                // therefore ends up empty and triggers the required error.
                String s4 = (editable1 == null ? null : StringsKt.trim((CharSequence) editable1.toString()).toString());
                String s5 = ("");
                if(s4 == null) {
                    s4 = s5;
                }
                ActivityProductEditBinding productEditBinding3 = this.activity.binding;
                if(productEditBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable2 = productEditBinding3.barcodeInput.getText();  // editable barcode
                // The barcode is trimmed the same way and becomes "" when the text is missing.
                String s6 = (editable2 == null ? null : StringsKt.trim((CharSequence) editable2.toString()).toString());
                String s8 = ("");
                if(s6 == null) {
                    s6 = s8;
                }
                ActivityProductEditBinding productEditBinding4 = this.activity.binding;
                if(productEditBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable3 = productEditBinding4.priceInput.getText();  // editable sell price
                // Text that does not parse as a number becomes null, which later shows the price
                // error.
                Double s9 = (editable3 == null ? null : StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) editable3.toString()).toString()));
                // Negative prices are rejected. NaN is rejected too, because NaN >= 0.0 is false.
                if(s9 != null && !(s9 >= 0.0)) {
                    s9 = null;   // sell price must not be negative
                }
                ActivityProductEditBinding productEditBinding5 = this.activity.binding;
                if(productEditBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable4 = productEditBinding5.stockInput.getText();  // editable stock count
                // The stock text is passed untrimmed to the unit type's parser.
                String s10 = (editable4 == null ? null : editable4.toString());
                if(s10 == null) {
                    s10 = s5;
                }
                Long long0 = unitType0.parse(s10);
                // Unparseable or empty stock is saved as 0 without any error.
                long j3 = (long)(long0 == null ? 0L : ((long)long0));
                ActivityProductEditBinding productEditBinding6 = this.activity.binding;
                if(productEditBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable5 = productEditBinding6.reorderInput.getText();  // editable stock limit for reorder level
                String s11 = (editable5 == null ? null : editable5.toString());
                if(s11 == null) {
                    s11 = s5;
                }
                Long long1 = unitType0.parse(s11);
                // An empty or unparseable reorder level falls back to the unit type's low-stock
                // threshold.
                long j4 = (long)(long1 == null ? ((long)unitType0.getLowStockAt()) : ((long)long1));
                ShopRepository shopRepository1 = Shop.repository;
                if(shopRepository1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repository");
                    throw null;
                }
                // Looks for any stored product that already has the typed barcode.
                InventoryItem product0 = shopRepository1.findByBarcode(s6);
                ActivityProductEditBinding productEditBinding7 = this.activity.binding;
                if(productEditBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // All three errors are set before the save decision, so every invalid field is
                // flagged at once, and a valid field has its old error cleared.
                productEditBinding7.nameLayout.setError((s4.length() == 0 ? this.activity.getString(R.string.name_required) : null));
                ActivityProductEditBinding productEditBinding8 = this.activity.binding;
                if(productEditBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                productEditBinding8.priceLayout.setError((s9 == null ? this.activity.getString(R.string.error_price) : null));
                ActivityProductEditBinding productEditBinding9 = this.activity.binding;
                if(productEditBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The barcode is flagged only when it belongs to a different product. Editing a
                // product that keeps its own barcode passes.
                productEditBinding9.barcodeLayout.setError((product0 != null && !Intrinsics.areEqual(product0.id, this.activity.getViewModel().getProductId()) ? this.activity.getString(R.string.barcode_in_use) : null));
                // Saving needs a non-empty name, a valid price and no barcode error. Otherwise the
                // click ends with only the errors shown.
                if(s4.length() != 0 && s9 != null) {
                    ActivityProductEditBinding productEditBinding10 = this.activity.binding;
                    if(productEditBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if(productEditBinding10.barcodeLayout.getError() == null) {
                        ProductEditViewModel newProduct0 = this.activity.getViewModel();
                        ActivityProductEditBinding productEditBinding11 = this.activity.binding;
                        if(productEditBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Editable editable6 = productEditBinding11.departmentInput.getText();   // editable department
                        String s12 = (editable6 == null ? null : StringsKt.trim((CharSequence) editable6.toString()).toString());
                        if(s12 == null) {
                            s12 = s5;
                        }
                        ActivityProductEditBinding productEditBinding12 = this.activity.binding;
                        if(productEditBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Editable editable7 = productEditBinding12.categoryInput.getText();  // editable category
                        String s13 = (editable7 == null ? null : StringsKt.trim((CharSequence) editable7.toString()).toString());
                        if(s13 == null) {
                            s13 = s5;
                        }
                        double d = s9.doubleValue();
                        double d1;
                        // The cost is read from the form only when the user may see cost prices.
                        if(CapabilitiesKt.canSeeCost(this.activity)) {
                            ActivityProductEditBinding productEditBinding13 = this.activity.binding;  // editable purchase price
                            if(productEditBinding13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Editable editable8 = productEditBinding13.costInput.getText();
                            String s14 = (editable8 == null ? null : StringsKt.trim((CharSequence) editable8.toString()).toString());
                            Double double0 = (s14 == null ? null : StringsKt.toDoubleOrNull(s14));
                            // Missing or unparseable cost becomes 0.0 without an error, unlike the
                            // price.
                            d1 = (double)(double0 == null ? 0.0 : ((double)((double)double0)));
                        }
                        else {
                            // keep the stored cost price
                            InventoryItem product1 = this.activity.getViewModel().getOriginal();
                            // A new product, which has no original, gets a cost of 0.0.
                            double d3 = (product1 == null ? 0.0 : product1.costPrice);
                            d1 = d3;
                        }
                        ActivityProductEditBinding productEditBinding14 = this.activity.binding;
                        if(productEditBinding14 == null) {  // editable MRP
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Editable editable9 = productEditBinding14.mrpInput.getText();
                        String s15 = (editable9 == null ? null : StringsKt.trim((CharSequence) editable9.toString()).toString());
                        Double double1 = (s15 == null ? null : StringsKt.toDoubleOrNull(s15));
                        // The MRP is read with no capability check, and an unparseable value
                        // silently becomes 0.0.
                        double d2 = (double)(double1 == null ? 0.0 : ((double)((double)double1)));
                        // The view model builds the item (keeping id, createdAt, brand and pack
                        // size of a stored product), marks the form as saving and saves it in its
                        // scope; the screen's ProductEditCallback kind 8 observes the saved item.
                        newProduct0.save(s4, s6, s12, s13, d, d1, d2, j3, j4);
                    }
                }
                return;
            }
        }
    }
}
