/*
 * Function object whose caseId picks one reaction for a product stock sheet. Ids 1 to 7 redraw the
 * sheet through updateViews, whatever value arrives. Id 8 shows or hides the barcode trail. Id 9
 * reacts to a settled lookup by prefilling blank fields once and then either moving focus or
 * starting a photo capture. Id 0 reports a saved item to the host. Any other id passes a long to
 * the view model's saved state under "expiry".
 */
package app.shop;

import android.text.Editable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.brirora.shop.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import app.appcheck.AppCheckTask;
import app.databinding.StockSheetBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class OrderScreenLambda extends Lambda implements Function1 {
    public final int caseId;
    public final ProductStockSheet sheet;

    /**
     * caseId is fixed at construction, so an instance always takes the same branch; the sheet is
     * its only captured state.
     */
    public OrderScreenLambda(ProductStockSheet sheet, int caseId) {
        super(1);
        this.caseId = caseId;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseId) {
            default: {
                // The argument must be a Number; its long value is boxed and passed to
                // savedState.e with the key "expiry".
                long longValue = ((Number)object).longValue();
                ProductStockViewModel viewModel = this.sheet.getViewModel();
                Long expiry = longValue;
                viewModel.savedState.e(expiry, "expiry");
                return Unit.INSTANCE;
            }
            case 7: {
                // In ids 1 to 7 the cast only checks the value's type; the value itself is never
                // used, and a null passes the cast.
                object = (List)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 6: {
                object = (Boolean)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 5: {
                object = (Long)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 4: {
                object = (String)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 3: {
                object = (String)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 2: {
                object = (String)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 1: {
                object = (Long)object;
                ProductStockSheet.updateViews(this.sheet);
                return Unit.INSTANCE;
            }
            case 8: {
                String barcode = (String)object;
                ProductStockSheet productStockSheet = this.sheet;
                StockSheetBinding stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                View lookupTrail = stockSheetBinding.lookupTrail;
                // The trail is shown only for a non-blank barcode while the sheet is in NEW mode.
                // A null or blank barcode, or any other mode, uses View.GONE (8) instead of
                // View.VISIBLE (0).
                boolean visible = barcode != null && !StringsKt.isBlank(barcode) && productStockSheet.getMode() == SheetMode.NEW;
                lookupTrail.setVisibility(visible ? 0 : 8);
                stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                // The text is set regardless of visibility, so a hidden trail still holds the last
                // barcode, which may be null.
                stockSheetBinding.lookupTrail.setText(barcode);
                return Unit.INSTANCE;
            }
            case 9: {
                object = (String)object;
                ProductStockSheet productStockSheet = this.sheet;
                // The redraw comes before every early return, so the sheet is refreshed even when
                // no prefill follows.
                ProductStockSheet.updateViews(productStockSheet);
                if (productStockSheet.getMode() != SheetMode.NEW) return Unit.INSTANCE;
                LookupState lookupState = productStockSheet.getViewModel().getLookupState();
                Intrinsics.checkNotNull(lookupState);
                // Prefill goes ahead only once the lookup has settled as FOUND, NOT_FOUND or
                // FAILED; any other state returns after the redraw.
                if (lookupState != LookupState.FOUND && lookupState != LookupState.NOT_FOUND && lookupState != LookupState.FAILED) return Unit.INSTANCE;
                // Prefill the empty fields from the lookup result only once per sheet
                Boolean started = (Boolean)productStockSheet.getViewModel().savedState.b("auto_capture_started");
                // The same key is written with TRUE before any field is touched; a stored TRUE
                // read back through savedState.b ends the branch here.
                if (started != null && started) return Unit.INSTANCE;
                productStockSheet.getViewModel().savedState.e(Boolean.TRUE, "auto_capture_started");
                StockSheetBinding stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                TextInputEditText nameInput = stockSheetBinding.nameInput;
                Editable nameText = nameInput.getText();
                // Each of the four fields is filled only when its current text is null or blank,
                // so anything already typed is kept.
                if (nameText == null || StringsKt.isBlank(nameText)) {
                    String offName = (String)productStockSheet.getViewModel().savedState.b("off_name");
                    // A null or blank off_name leaves the name field empty.
                    if (!StringsKt.isBlank(offName == null ? "" : offName)) {
                        String name = (String)productStockSheet.getViewModel().savedState.b("off_name");
                        nameInput.setText(name == null ? "" : name);
                    }
                }
                stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                Editable departmentText = stockSheetBinding.departmentInput.getText();
                if (departmentText == null || StringsKt.isBlank(departmentText)) {
                    stockSheetBinding = productStockSheet.binding;
                    Intrinsics.checkNotNull(stockSheetBinding);
                    AutoCompleteTextView departmentInput = stockSheetBinding.departmentInput;
                    String department = (String)productStockSheet.getViewModel().savedState.b("off_department");
                    if (department == null) {
                        department = "";
                    }
                    // A blank department always gets a value: off_department if it has text,
                    // otherwise "Food". The false argument is AutoCompleteTextView's filter flag,
                    // so no dropdown filtering starts.
                    departmentInput.setText(StringsKt.isBlank(department) ? "Food" : department, false);
                }
                stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                Editable categoryText = stockSheetBinding.categoryInput.getText();
                if (categoryText == null || StringsKt.isBlank(categoryText)) {
                    String offCategory = (String)productStockSheet.getViewModel().savedState.b("off_category");
                    // Unlike department, category has no default and stays empty when off_category
                    // is null or blank.
                    if (!StringsKt.isBlank(offCategory == null ? "" : offCategory)) {
                        stockSheetBinding = productStockSheet.binding;
                        Intrinsics.checkNotNull(stockSheetBinding);
                        AutoCompleteTextView categoryInput = stockSheetBinding.categoryInput;
                        String category = (String)productStockSheet.getViewModel().savedState.b("off_category");
                        categoryInput.setText(category != null ? category : "", false);
                    }
                }
                stockSheetBinding = productStockSheet.binding;
                Intrinsics.checkNotNull(stockSheetBinding);
                Editable priceText = stockSheetBinding.priceInput.getText();
                if (priceText == null || StringsKt.isBlank(priceText)) {
                    Double offPrice = (Double)productStockSheet.getViewModel().savedState.b("off_price");
                    // A missing price counts as 0.0, and only positive prices are written. For
                    // example, off_price null or 0.0 leaves the field blank, while 12.5 is written
                    // through formatPlainDecimal.
                    if ((offPrice != null ? offPrice : 0.0) > 0.0) {
                        stockSheetBinding = productStockSheet.binding;
                        Intrinsics.checkNotNull(stockSheetBinding);
                        TextView priceInput = stockSheetBinding.priceInput;
                        Double price = (Double)productStockSheet.getViewModel().savedState.b("off_price");
                        priceInput.setText(RepositoryHolder.formatPlainDecimal(price != null ? price : 0.0));
                    }
                }
                // With both photos present focus the next field, otherwise start capturing the missing photo
                boolean hasPhotos = productStockSheet.getViewModel().frontPhoto.d() != null && productStockSheet.getViewModel().ingredientsPhoto.d() != null;
                if (hasPhotos) {
                    stockSheetBinding = productStockSheet.binding;
                    Intrinsics.checkNotNull(stockSheetBinding);
                    Editable currentName = stockSheetBinding.nameInput.getText();
                    // The name is re-read after the prefill above. A name filled from off_name
                    // therefore sends the delayed task to the price field; otherwise it goes to
                    // the name field, in both cases after 300 ms.
                    if (currentName != null && !StringsKt.isBlank(currentName)) {
                        stockSheetBinding = productStockSheet.binding;
                        Intrinsics.checkNotNull(stockSheetBinding);
                        View priceView = stockSheetBinding.priceInput;
                        priceView.postDelayed(new AppCheckTask(13, productStockSheet, priceView), 300L);
                    } else {
                        stockSheetBinding = productStockSheet.binding;
                        Intrinsics.checkNotNull(stockSheetBinding);
                        View nameView = stockSheetBinding.nameInput;
                        nameView.postDelayed(new AppCheckTask(13, productStockSheet, nameView), 300L);
                    }
                } else {
                    productStockSheet.getViewModel().savedState.e(Boolean.TRUE, "auto_capture_started");
                    // The front slot is chosen whenever its photo is missing; INGREDIENTS is
                    // chosen only when the front photo is already set.
                    PhotoSlot photoSlot = productStockSheet.getViewModel().frontPhoto.d() == null ? PhotoSlot.FRONT : PhotoSlot.INGREDIENTS;
                    productStockSheet.launchCapture(photoSlot, true);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                // The item's display name and its stock, formatted by the item's unit type, fill
                // the msg_added string.
                InventoryItem item = (InventoryItem)object;
                Intrinsics.checkNotNullParameter(item, "item");
                Object[] args = new Object[2];
                args[0] = RepositoryHolder.displayName(item);
                args[1] = item.unitType.formatQuantity(item.stock);
                ProductStockSheet productStockSheet = this.sheet;
                String message = productStockSheet.r(R.string.msg_added, args);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Nothing is reported when v() is false. host is read before a0() is called, and
                // onProductSaved is skipped when host is null.
                if (productStockSheet.v()) {
                    ProductActionListener2 productActionListener2 = productStockSheet.host;
                    productStockSheet.a0();
                    if (productActionListener2 != null) {
                        productActionListener2.onProductSaved(item, message);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
