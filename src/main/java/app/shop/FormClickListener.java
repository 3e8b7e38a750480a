/*
 * Runs the buttons of the product stock sheet, picking an action by the kind given to the
 * constructor. Kind 0 calls the sheet's a0. Kind 1 asks for confirmation before discarding the
 * current draft, kinds 2 and 3 step the quantity down and up, and kinds 4 and 5 pick and clear the
 * expiry date. Any other kind validates the price, then either creates a new product or updates
 * the found one, depending on the sheet's mode. Every action reads or writes state through the
 * sheet's ProductEntryViewModel and its saved state, and the save jobs receive callbacks that
 * point back to the sheet.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.brirora.shop.R;

import java.util.UUID;

import app.shop.sync.ShopSyncJob;
import databinding.StockSheetBinding;

public final class FormClickListener implements View.OnClickListener {
    public final int kind;
    public final ProductStockSheet sheet;

    public FormClickListener(ProductStockSheet productStockSheet, int i) {
        this.kind = i;
        this.sheet = productStockSheet;
    }

    @Override
    public final void onClick(View view) {
        ProductStockSheet productStockSheet = this.sheet;
        switch (this.kind) {
            case 0:
                cc.j.e(productStockSheet, "this$0");
                productStockSheet.a0();
                break;
            case 1:
                // Without a draft the button does nothing. With one, a confirm dialog is shown
                // whose title and confirm button both use draft_discard and whose body names the
                // draft; DiscardDraftAction runs only on confirm.
                ProductDraft productDraft = productStockSheet.getViewModel().draft;
                if (productDraft != null) {
                    Context context = view.getContext();
                    String string = productStockSheet.q(R.string.draft_discard);
                    cc.j.d(string, "getString(...)");
                    String string2 = productStockSheet.r(R.string.draft_alert_body, productDraft.displayName(context));
                    cc.j.d(string2, "getString(...)");
                    String string3 = productStockSheet.q(R.string.draft_discard);
                    cc.j.d(string3, "getString(...)");
                    DialogUtils.showConfirmDialog(context, string, string2, string3, new DiscardDraftAction(productStockSheet, 0));
                    break;
                }
                break;
            case 2:
                // The step comes from the current unit type, so each tap moves the quantity by
                // that unit's step rather than by one.
                productStockSheet.getViewModel().setQuantity(productStockSheet.getQuantity() - productStockSheet.getViewModel().getUnitType().step);
                break;
            case 3:
                productStockSheet.getViewModel().setQuantity(productStockSheet.getQuantity() + productStockSheet.getViewModel().getUnitType().step);
                break;
            case 4:
                m2.q0_2 fragmentManager = productStockSheet.o();
                String string4 = productStockSheet.q(R.string.expiry_hint);
                cc.j.d(string4, "getString(...)");
                // The picker opens on the current expiry, which may be null, and hands the chosen
                // value to OrderScreenLambda kind 10.
                DialogUtils.showDatePicker(fragmentManager, string4, (Long) productStockSheet.getViewModel().expiry.d(), new OrderScreenLambda(productStockSheet, 10));
                break;
            case 5:
                // Writing null under the "expiry" key clears the chosen date from the saved state.
                productStockSheet.getViewModel().savedState.e(null, "expiry");
                break;
            default:
                long quantity = productStockSheet.getQuantity();
                StockSheetBinding stockSheetBinding = productStockSheet.binding;
                cc.j.b(stockSheetBinding);
                Editable text = stockSheetBinding.priceInput.getText();
                String priceRaw;
                String priceTrimmed;
                Double price;
                // Unless every step in the chain yields a value and the number is at least 0,
                // price is null. So 0 is an accepted price, while a negative or unparsable entry
                // is rejected.
                if (text == null || (priceRaw = text.toString()) == null || (priceTrimmed = kc.e_2.z0(priceRaw).toString()) == null || (price = kc.k_2.L(priceTrimmed)) == null || !(price.doubleValue() >= 0.0d)) {
                    price = null;
                }
                StockSheetBinding stockSheetBinding2 = productStockSheet.binding;
                cc.j.b(stockSheetBinding2);
                // The price error is set or cleared on every save tap, so a corrected price
                // removes an earlier message.
                stockSheetBinding2.priceLayout.setError(price == null ? productStockSheet.q(R.string.error_price) : null);
                if (price != null) {
                    double priceValue = price.doubleValue();
                    StockSheetBinding stockSheetBinding3 = productStockSheet.binding;
                    cc.j.b(stockSheetBinding3);
                    Editable text2 = stockSheetBinding3.costPriceInput.getText();
                    String costRaw;
                    String costTrimmed;
                    Double costPrice;
                    // Cost price is optional and never shows an error. It is kept only when
                    // strictly above zero, so 0, a negative or an unreadable value all become
                    // null.
                    if (text2 == null || (costRaw = text2.toString()) == null || (costTrimmed = kc.e_2.z0(costRaw).toString()) == null || (costPrice = kc.k_2.L(costTrimmed)) == null || !(costPrice.doubleValue() > 0.0d)) {
                        costPrice = null;
                    }
                    UnitType unitType = productStockSheet.getViewModel().getUnitType();
                    // Mode ordinal 1 builds a new product and ordinal 0 updates the one the view
                    // model finds. Any other ordinal does nothing after the price check.
                    int iOrdinal = productStockSheet.getMode().ordinal();
                    if (iOrdinal != 0) {
                        if (iOrdinal == 1) {
                            StockSheetBinding stockSheetBinding4 = productStockSheet.binding;
                            cc.j.b(stockSheetBinding4);
                            Editable text3 = stockSheetBinding4.nameInput.getText();
                            String nameRaw;
                            String name;
                            if (text3 != null && (nameRaw = text3.toString()) != null) {
                                name = kc.e_2.z0(nameRaw).toString();
                            } else {
                                name = null;
                            }
                            if (name == null) {
                                name = "";
                            }
                            StockSheetBinding stockSheetBinding5 = productStockSheet.binding;
                            cc.j.b(stockSheetBinding5);
                            // Both field errors are set before focus is chosen, so every missing
                            // field is flagged at once while focus goes to the first one: name
                            // before category. The category error depends on getNameText being
                            // empty.
                            stockSheetBinding5.nameLayout.setError(name.length() == 0 ? productStockSheet.q(R.string.name_required) : null);
                            StockSheetBinding stockSheetBinding6 = productStockSheet.binding;
                            cc.j.b(stockSheetBinding6);
                            stockSheetBinding6.categoryLayout.setError(productStockSheet.getNameText().length() == 0 ? productStockSheet.q(R.string.category_required) : null);
                            if (name.length() == 0) {
                                StockSheetBinding stockSheetBinding7 = productStockSheet.binding;
                                cc.j.b(stockSheetBinding7);
                                stockSheetBinding7.nameInput.requestFocus();
                            } else if (productStockSheet.getNameText().length() == 0) {
                                StockSheetBinding stockSheetBinding8 = productStockSheet.binding;
                                cc.j.b(stockSheetBinding8);
                                stockSheetBinding8.categoryInput.requestFocus();
                            } else {
                                ProductEntryViewModel viewModel = productStockSheet.getViewModel();
                                androidx.lifecycle.a1_2 savedState = viewModel.savedState;
                                String departmentText = productStockSheet.getDepartmentText();
                                String nameText = productStockSheet.getNameText();
                                OrderScreenLambda orderScreenLambda = new OrderScreenLambda(productStockSheet, 0);
                                long jCurrentTimeMillis = System.currentTimeMillis();
                                UnitType unitType2 = viewModel.getUnitType();
                                ProductEntryViewModel.getRepository();
                                // A fresh random UUID becomes the new product's id.
                                String string5 = UUID.randomUUID().toString();
                                cc.j.d(string5, "toString(...)");
                                String str = viewModel.barcode;
                                // Absent photo paths and absent off_brand or off_pack_size values
                                // become empty strings, and an absent off_mrp or cost price
                                // becomes 0.0. This keeps nulls away from those Product arguments.
                                String str2 = (String) viewModel.frontPhotoPath.d();
                                if (str2 == null) {
                                    str2 = "";
                                }
                                String str3 = str2;
                                String str4 = (String) viewModel.ingredientsPhotoPath.d();
                                if (str4 == null) {
                                    str4 = "";
                                }
                                String str5 = str4;
                                String str6 = (String) savedState.b("off_brand");
                                if (str6 == null) {
                                    str6 = "";
                                }
                                String str7 = str6;
                                String str8 = (String) savedState.b("off_pack_size");
                                String packSize = str8 != null ? str8 : "";
                                double costValue = costPrice != null ? costPrice.doubleValue() : 0.0d;
                                Double offMrp = (Double) savedState.b("off_mrp");
                                double mrp = offMrp != null ? offMrp.doubleValue() : 0.0d;
                                // A new product starts with its unit's defaultReorderLevel; expiry
                                // may stay null.
                                long reorderLevel = unitType2.defaultReorderLevel;
                                Long expiry = (Long) viewModel.expiry.d();
                                // The same current time is passed in both timestamp positions.
                                Product product = new Product(string5, str, str3, str5, priceValue, quantity, jCurrentTimeMillis, name, str7, packSize, departmentText, nameText, unitType2, costValue, mrp, reorderLevel, expiry, null, jCurrentTimeMillis, 7995392);
                                // saving is set to true in the saved state before the ShopSyncJob
                                // is launched, and that job is given the product and
                                // OrderScreenLambda kind 0.
                                savedState.e(Boolean.TRUE, "saving");
                                lc.g0_2.s(androidx.lifecycle.d1_2.h(viewModel), null, new ShopSyncJob(viewModel, product, orderScreenLambda, null, 15), 3);
                            }
                        }
                    } else {
                        ProductEntryViewModel viewModel2 = productStockSheet.getViewModel();
                        String departmentText2 = productStockSheet.getDepartmentText();
                        String nameText2 = productStockSheet.getNameText();
                        app.shop.RestockAlert restockAlert = new app.shop.RestockAlert(productStockSheet, unitType, quantity);
                        // Update mode needs an existing product. If findProduct returns null, the
                        // tap has no effect and saving is not set.
                        Product product2 = viewModel2.findProduct();
                        if (product2 != null) {
                            viewModel2.savedState.e(Boolean.TRUE, "saving");
                            // The update job gets the quantity, the price, the possibly null cost
                            // price, both text fields and a RestockAlert built from the unit type
                            // and the quantity read at the start of the save.
                            lc.g0_2.s(androidx.lifecycle.d1_2.h(viewModel2), null, new SaveProductJob(viewModel2, product2, quantity, priceValue, costPrice, departmentText2, nameText2, restockAlert, null), 3);
                        }
                    }
                }
                break;
        }
    }
}
