/*
 * Immutable value for a named category inside a department, together with its product count. The
 * key is built only from a fixed prefix, the department and the name. equals and hashCode also
 * compare productCount, so two instances can share a key and still be unequal. toString lists all
 * three fields.
 */
package app.shop;

public final class CategoryKey implements KeyedItem {
    public final String department;
    public final String name;
    public final int productCount;

    public CategoryKey(String department, String name, int productCount) {
        this.department = department;
        this.name = name;
        this.productCount = productCount;
    }

    @Override
    public final String getKey() {
        return t.t_2.e("category:", this.department, "/", this.name);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryKey)) {
            return false;
        }
        CategoryKey categoryKey = (CategoryKey) other;
        if (!cc.j.a(this.department, categoryKey.department) || !cc.j.a(this.name, categoryKey.name) || this.productCount != categoryKey.productCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.productCount) + p9.c_2.c(this.department.hashCode() * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        StringBuilder builder = t.t_2.g("Category(department=", this.department, ", name=", this.name, ", productCount=");
        return a0.u_2.l(builder, this.productCount, ")");
    }
}
