/*
 * Holds one immutable inventory row and gives it value semantics: equals and hashCode cover all
 * twenty-three fields, and toString prints them in constructor order. Changes go through copy,
 * which builds a new item from its arguments except where a mask bit keeps the old value. The
 * defaulting constructor fills unset catalogue fields and sets the four sync counters to zero.
 * Both masks use the same bit for each field, namely 1 shifted left by that field's position in
 * the full constructor.
 */
package app.shop;

/**
 * One product line in the shop's inventory.
 *
 * [price] is what the shop charges. [stock] is the on-hand count.
 */
public final class InventoryItem {

    /**
     * Must be non-null, because hashCode calls id.hashCode() directly. copy never changes it.
     */
    public final String id;

    public final String barcode;

    public final String frontPhotoPath;

    public final String ingredientsPhotoPath;

    public final double price;

    public final long stock;

    /**
     * Unlike createdAt, copy takes a new value here unless bit 0x40 is set.
     */
    public final long updatedAt;

    public final String name;

    public final String brand;

    public final String packSize;

    public final String department;

    public final String category;

    /**
     * hashCode also calls this directly, so it must be non-null. The defaulting constructor uses
     * UnitType.PIECE when its bit is set.
     */
    public final UnitType unitType;

    public final double costPrice;

    public final double mrp;

    public final long reorderLevel;

    /**
     * May be null: hashCode adds 0 for null, and the defaulting constructor sets null when bit
     * 0x10000 is set.
     */
    public final Long expiryDate;

    /**
     * May be null on the same terms as expiryDate, under bit 0x20000.
     */
    public final String supplierId;

    /**
     * Set once by a constructor; copy always carries it over unchanged.
     */
    public final long createdAt;

    /**
     * Starts at 0 in the defaulting constructor, and copy always keeps the item's value.
     */
    public final long syncedAt;

    /**
     * sharedStock, pendingDelta and sharedAt start at 0 in the defaulting constructor. copy
     * replaces them unless bits 0x100000, 0x200000 and 0x400000 are set.
     */
    public final long sharedStock;

    public final long pendingDelta;

    public final long sharedAt;


    /**
     * Stores every argument as given, with no checks. The defaulting constructor and copy both end
     * up here.
     */
    public InventoryItem(
            String id,
            String barcode,
            String frontPhotoPath,
            String ingredientsPhotoPath,
            double price,
            long stock,
            long updatedAt,
            String name,
            String brand,
            String packSize,
            String department,
            String category,
            UnitType unitType,
            double costPrice,
            double mrp,
            long reorderLevel,
            Long expiryDate,
            String supplierId,
            long createdAt,
            long syncedAt,
            long sharedStock,
            long pendingDelta,
            long sharedAt
    ) {
        this.id = id;
        this.barcode = barcode;
        this.frontPhotoPath = frontPhotoPath;
        this.ingredientsPhotoPath = ingredientsPhotoPath;
        this.price = price;
        this.stock = stock;
        this.updatedAt = updatedAt;
        this.name = name;
        this.brand = brand;
        this.packSize = packSize;
        this.department = department;
        this.category = category;
        this.unitType = unitType;
        this.costPrice = costPrice;
        this.mrp = mrp;
        this.reorderLevel = reorderLevel;
        this.expiryDate = expiryDate;
        this.supplierId = supplierId;
        this.createdAt = createdAt;
        this.syncedAt = syncedAt;
        this.sharedStock = sharedStock;
        this.pendingDelta = pendingDelta;
        this.sharedAt = sharedAt;
    }

    /**
     * Copies the item. Each set bit in mask keeps the item's own value instead
     * of the argument; id, photo paths, createdAt and syncedAt always come
     * from the item.
     */
    public static InventoryItem copy(
            InventoryItem item,
            String barcode,
            double price,
            long stock,
            long updatedAt,
            String name,
            String brand,
            String packSize,
            String department,
            String category,
            UnitType unitType,
            double costPrice,
            double mrp,
            long reorderLevel,
            Long expiryDate,
            String supplierId,
            long sharedStock,
            long pendingDelta,
            long sharedAt,
            int mask
    ) {
        // Bit positions follow the full constructor's parameter order. For example, 0x2 is barcode
        // at position 1, 0x10 is price at position 4, and 0x400000 is sharedAt at position 22.
        // Bits 0x1, 0x4, 0x8, 0x40000 and 0x80000 match fields that copy never takes, so they have
        // no effect.
        if ((mask & 2) != 0) {
            barcode = item.barcode;
        }
        if ((mask & 0x10) != 0) {
            price = item.price;
        }
        // Example: mask 0x60 sets bits 0x20 and 0x40. The result keeps item.stock and
        // item.updatedAt but takes the new price and every other argument.
        if ((mask & 0x20) != 0) {
            stock = item.stock;
        }
        if ((mask & 0x40) != 0) {
            updatedAt = item.updatedAt;
        }
        if ((mask & 0x80) != 0) {
            name = item.name;
        }
        if ((mask & 0x100) != 0) {
            brand = item.brand;
        }
        if ((mask & 0x200) != 0) {
            packSize = item.packSize;
        }
        if ((mask & 0x400) != 0) {
            department = item.department;
        }
        if ((mask & 0x800) != 0) {
            category = item.category;
        }
        if ((mask & 0x1000) != 0) {
            unitType = item.unitType;
        }
        if ((mask & 0x2000) != 0) {
            costPrice = item.costPrice;
        }
        if ((mask & 0x4000) != 0) {
            mrp = item.mrp;
        }
        if ((mask & 0x8000) != 0) {
            reorderLevel = item.reorderLevel;
        }
        if ((mask & 0x10000) != 0) {
            expiryDate = item.expiryDate;
        }
        if ((mask & 0x20000) != 0) {
            supplierId = item.supplierId;
        }
        if ((mask & 0x100000) != 0) {
            sharedStock = item.sharedStock;
        }
        if ((mask & 0x200000) != 0) {
            pendingDelta = item.pendingDelta;
        }
        if ((mask & 0x400000) != 0) {
            sharedAt = item.sharedAt;
        }
        // Returns a new instance; item is left unchanged, since all its fields are final.
        return new InventoryItem(
                item.id, barcode, item.frontPhotoPath, item.ingredientsPhotoPath, price,
                stock, updatedAt, name, brand, packSize, department, category,
                unitType, costPrice, mrp, reorderLevel, expiryDate, supplierId,
                item.createdAt, item.syncedAt, sharedStock, pendingDelta, sharedAt
        );
    }

    /**
     * Compares fields in the same order that hashCode folds them and returns false at the first
     * mismatch. Doubles use Double.compare, so NaN equals NaN and 0.0 differs from -0.0, unlike
     * ==.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InventoryItem)) {
            return false;
        }
        InventoryItem other = (InventoryItem) obj;
        if (!cc.j.a(id, other.id)) {
            return false;
        }
        if (!cc.j.a(barcode, other.barcode)) {
            return false;
        }
        if (!cc.j.a(frontPhotoPath, other.frontPhotoPath)) {
            return false;
        }
        if (!cc.j.a(ingredientsPhotoPath, other.ingredientsPhotoPath)) {
            return false;
        }
        if (Double.compare(price, other.price) != 0) {
            return false;
        }
        if (stock != other.stock) {
            return false;
        }
        if (updatedAt != other.updatedAt) {
            return false;
        }
        if (!cc.j.a(name, other.name)) {
            return false;
        }
        if (!cc.j.a(brand, other.brand)) {
            return false;
        }
        if (!cc.j.a(packSize, other.packSize)) {
            return false;
        }
        if (!cc.j.a(department, other.department)) {
            return false;
        }
        if (!cc.j.a(category, other.category)) {
            return false;
        }
        if (unitType != other.unitType) {
            return false;
        }
        if (Double.compare(costPrice, other.costPrice) != 0) {
            return false;
        }
        if (Double.compare(mrp, other.mrp) != 0) {
            return false;
        }
        if (reorderLevel != other.reorderLevel) {
            return false;
        }
        if (!cc.j.a(expiryDate, other.expiryDate)) {
            return false;
        }
        if (!cc.j.a(supplierId, other.supplierId)) {
            return false;
        }
        if (createdAt != other.createdAt) {
            return false;
        }
        if (syncedAt != other.syncedAt) {
            return false;
        }
        if (sharedStock != other.sharedStock) {
            return false;
        }
        if (pendingDelta != other.pendingDelta) {
            return false;
        }
        return sharedAt == other.sharedAt;
    }

    /**
     * Combines the fields in equals order with factor 31. The nullable expiryDate and supplierId
     * add 0 when null, while id and unitType are called directly and must be set.
     */
    @Override
    public final int hashCode() {
        int result = p9.c_2.c(p9.c_2.c(p9.c_2.c(id.hashCode() * 31, 31, barcode), 31, frontPhotoPath), 31,
                ingredientsPhotoPath);
        result = p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.b(p9.c_2.b(d4.d_2.c(price, result, 31), 31,
                stock), 31, updatedAt), 31, name), 31, brand), 31, packSize), 31, department), 31, category);
        // unitType's hash is added to the running value and the sum is multiplied by 31 before
        // costPrice is folded in.
        result = (unitType.hashCode() + result) * 31;
        result = d4.d_2.c(costPrice, result, 31);
        result = p9.c_2.b(d4.d_2.c(mrp, result, 31), 31, reorderLevel);
        result = (result + (expiryDate == null ? 0 : expiryDate.hashCode())) * 31;
        result = p9.c_2.b(p9.c_2.b(p9.c_2.b(p9.c_2.b((result + (supplierId != null ? supplierId.hashCode() : 0)) * 31,
                31, createdAt), 31, syncedAt), 31, sharedStock), 31, pendingDelta);
        // sharedAt is added last with no further multiply.
        return Long.hashCode(sharedAt) + result;
    }

    /**
     * Prints InventoryItem(field=value, ...) for all fields in constructor order and ends with
     * sharedAt and a closing parenthesis.
     */
    @Override
    public final String toString() {
        StringBuilder builder = t.t_2.g("InventoryItem(id=", id, ", barcode=", barcode, ", frontPhotoPath=");
        d4.d_2.r(builder, frontPhotoPath, ", ingredientsPhotoPath=", ingredientsPhotoPath, ", price=");
        builder.append(price);
        builder.append(", stock=");
        builder.append(stock);
        builder.append(", updatedAt=");
        builder.append(updatedAt);
        builder.append(", name=");
        builder.append(name);
        d4.d_2.r(builder, ", brand=", brand, ", packSize=", packSize);
        d4.d_2.r(builder, ", department=", department, ", category=", category);
        return a0.u_2.m(builder.append(", unitType=").append(unitType).append(", costPrice=").append(costPrice)
                .append(", mrp=").append(mrp).append(", reorderLevel=").append(reorderLevel)
                .append(", expiryDate=").append(expiryDate).append(", supplierId=").append(supplierId)
                .append(", createdAt=").append(createdAt).append(", syncedAt=").append(syncedAt)
                .append(", sharedStock=").append(sharedStock).append(", pendingDelta=").append(pendingDelta)
                .append(", sharedAt="), sharedAt, ")");
    }

    /**
     * Each set bit in mask replaces the matching argument with its default;
     * syncedAt, sharedStock, pendingDelta and sharedAt start at 0.
     */
    public InventoryItem(
            String id,
            String barcode,
            String frontPhotoPath,
            String ingredientsPhotoPath,
            double price,
            long stock,
            long updatedAt,
            String name,
            String brand,
            String packSize,
            String department,
            String category,
            UnitType unitType,
            double costPrice,
            double mrp,
            long reorderLevel,
            Long expiryDate,
            String supplierId,
            long createdAt,
            int mask
    ) {
        // Bits 0x80 to 0x20000 select defaults: empty strings for name through category, PIECE for
        // unitType, 0.0 for both prices, and null for expiryDate and supplierId. Bits for id,
        // barcode, the photo paths, price, stock, updatedAt and createdAt are not read, so those
        // arguments always apply. For reorderLevel, mask 0x9000 (0x8000 plus 0x1000) gives
        // UnitType.PIECE.c, while 0x8000 alone gives the c of the unitType passed in.
        this(
                id, barcode, frontPhotoPath, ingredientsPhotoPath, price,
                stock, updatedAt,
                (mask & 0x80) != 0 ? "" : name,
                (mask & 0x100) != 0 ? "" : brand,
                (mask & 0x200) != 0 ? "" : packSize,
                (mask & 0x400) != 0 ? "" : department,
                (mask & 0x800) != 0 ? "" : category,
                (mask & 0x1000) != 0 ? UnitType.PIECE : unitType,
                (mask & 0x2000) != 0 ? 0.0 : costPrice,
                (mask & 0x4000) != 0 ? 0.0 : mrp,
                // without a reorder level, the unit type's default applies
                (mask & 0x8000) != 0 ? ((mask & 0x1000) != 0 ? UnitType.PIECE : unitType).c : reorderLevel,
                (mask & 0x10000) != 0 ? null : expiryDate,
                (mask & 0x20000) != 0 ? null : supplierId,
                createdAt, 0L, 0L, 0L, 0L
        );
    }
}
