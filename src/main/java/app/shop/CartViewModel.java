/*
 * Holds a shop cart as a list of RowItem lines in a MutableLiveData and mirrors it into the
 * SavedStateHandle as a JSON string under "cart". The constructor parses that string back into
 * lines. addProduct and setQuantity build new lists and hand them to setLines, which publishes the
 * list and re-serialises it, so the live list and the stored JSON change together. findLine and
 * total read the current list and treat a null value as empty. Payment, customer and saving values
 * sit under their own keys in the same handle.
 */
package app.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartViewModel extends ViewModel {
    public final SavedStateHandle state;
    public final MutableLiveData mutableLines;
    /**
     * Same object as mutableLines, so observers of either see every change.
     */
    public final MutableLiveData lines;
    public final MutableLiveData payment;
    public final MutableLiveData customer;
    public final MutableLiveData saving;

    public CartViewModel(SavedStateHandle state) throws JSONException {
        this.state = state;
        String savedCart = (String) state.b("cart");
        // Without a stored cart string the cart starts with no lines.
        if (savedCart == null) {
            savedCart = "[]";
        }
        JSONArray array = new JSONArray(savedCart);
        IntRange indices = e0.h_2.Y(0, array.length());
        ArrayList arrayList = new ArrayList(pb.l_2.F(indices));
        Iterator it = indices.iterator();
        while (true) {
            if (!((IntProgressionIterator) it).hasNext()) {
                break;
            }
            // Each element must carry all six keys. A missing key throws JSONException and an
            // unknown unitType name throws IllegalArgumentException, so construction fails instead
            // of skipping the row.
            JSONObject row = array.getJSONObject(((IntProgressionIterator) it).nextInt());
            String productId = row.getString("productId");
            String name = row.getString("name");
            String unitTypeName = row.getString("unitType");
            UnitType unitType = UnitType.valueOf(unitTypeName);
            long quantity = row.getLong("quantity");
            double price = row.getDouble("price");
            double costPrice = row.getDouble("costPrice");
            arrayList.add(new RowItem(productId, name, unitType, quantity, price, costPrice));
        }
        MutableLiveData restored = new MutableLiveData(arrayList);
        this.mutableLines = restored;
        this.lines = restored;
        // The "payment" key also backs paymentMode(), which falls back to "CASH" as well when no
        // value is found.
        this.payment = this.state.c("CASH", "payment", true);
        this.customer = this.state.c(null, "customer", false);
        this.saving = this.state.c(Boolean.FALSE, "saving", true);
        this.state.e(Boolean.FALSE, "saving");
    }

    /**
     * Adds quantity of a product. If a line with that productId exists, the summed quantity goes
     * through setQuantity, so the unit cap applies: a line of 3 plus 2 calls setQuantity(id, 5).
     * Otherwise a new line is built from the product's current display name, unit, price and
     * costPrice.
     */
    public final void addProduct(Product product, long quantity) {
        String productId = product.id;
        RowItem existing = findLine(productId);
        if (existing == null) {
            List list = (List) this.mutableLines.getValue();
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            String productId2 = product.id;
            String displayName = RepositoryHolder.displayName(product);
            UnitType unitType = product.unitType;
            double price = product.price;
            double costPrice = product.costPrice;
            RowItem lineItem = new RowItem(productId2, displayName, unitType, quantity, price, costPrice);
            List listPlus = pb.j.V(lineItem, list);
            setLines(listPlus);
            return;
        }
        setQuantity(productId, existing.quantity + quantity);
    }

    /**
     * valueOf throws for a stored name that is not a PaymentMode constant.
     */
    public final PaymentMode paymentMode() {
        String enumName = (String) this.state.b("payment");
        if (enumName == null) {
            enumName = "CASH";
        }
        return PaymentMode.valueOf(enumName);
    }

    /**
     * Replaces the quantity of the matching line in a new list that keeps the line order. A
     * quantity of zero or less drops the line. A larger quantity is clamped to the product unit's
     * maxQuantity, or left unbounded when the repository has no such product or it has no unit.
     * For example, with maxQuantity 1000 a request for 1500 stores 1000. Other lines are copied as
     * they are.
     */
    public final void setQuantity(String productId, long quantity) {
        ShopRepository shopRepository = RepositoryHolder.repository;
        // Throws when RepositoryHolder.repository was never set, so it must be set before any
        // quantity change, including one made from addProduct.
        if (shopRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        Product product = shopRepository.findById(productId);
        UnitType productUnit;
        long quantityLimit = (product != null && (productUnit = product.unitType) != null) ? productUnit.maxQuantity : Long.MAX_VALUE;
        List list = (List) this.mutableLines.getValue();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        // Every line with a matching productId gets the same treatment, so duplicate ids all
        // change.
        for (RowItem rowItem : (List<RowItem>) list) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(rowItem.productId, productId)) {
                if (quantity <= 0) {
                    rowItem = null;
                } else {
                    if (quantity > quantityLimit) {
                        quantity = quantityLimit;
                    }
                    RowItem rowItem2 = rowItem;
                    String productId2 = rowItem2.productId;
                    String name = rowItem2.name;
                    UnitType unitType = rowItem2.unitType;
                    double price = rowItem2.price;
                    double costPrice = rowItem2.costPrice;
                    rowItem = new RowItem(productId2, name, unitType, quantity, price, costPrice);
                }
            }
            if (rowItem != null) {
                arrayList.add(rowItem);
            }
        }
        setLines(arrayList);
    }

    /**
     * Returns the first line whose productId matches, or null when none matches or the list is
     * empty.
     */
    public final RowItem findLine(String productId) {
        List list = (List) this.mutableLines.getValue();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterator it = list.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((RowItem) next).productId, productId)) {
                break;
            }
        }
        return (RowItem) next;
    }

    /**
     * Sums unitType.lineTotal(price, quantity) over all lines, so an empty cart yields 0.0.
     */
    public final double total() {
        Iterable iterable = (List) this.mutableLines.getValue();
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        Iterator it = iterable.iterator();
        double dLineTotal = 0.0d;
        while (it.hasNext()) {
            RowItem rowItem = (RowItem) it.next();
            dLineTotal += rowItem.unitType.lineTotal(rowItem.price, rowItem.quantity);
        }
        return dLineTotal;
    }

    /**
     * Publishes the list, then writes it under "cart" with the same six keys the constructor
     * reads, so a restored model gets the same lines back. Any failure, such as the JSONException
     * that put raises for a NaN or infinite price, is rethrown unchecked.
     */
    public final void setLines(List list) {
        try {
            this.mutableLines.j(list);
            JSONArray array = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                RowItem rowItem = (RowItem) it.next();
                array.put(new JSONObject().put("productId", rowItem.productId).put("name", rowItem.name).put("unitType", rowItem.unitType.name()).put("quantity", rowItem.quantity).put("price", rowItem.price).put("costPrice", rowItem.costPrice));
            }
            String string = array.toString();
            this.state.e(string, "cart");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
