/*
 * Value type for a department name with its product count. It gives a key built from the name and
 * compares both fields for equality.
 */
package app.shop;

import jvm.Intrinsics;

public final class DepartmentKey implements KeyedItem {
   public final String name;
   public final int productCount;

   public DepartmentKey(String n, int prodCount) {
      super();
      this.name = n;
      this.productCount = prodCount;
   }

   public final boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof DepartmentKey)) {
         return false;
      }
      DepartmentKey other = (DepartmentKey) obj;
      if (!Intrinsics.areEqual(this.name, other.name)) {
         return false;
      }
      if (this.productCount != other.productCount) {
         return false;
      }
      return true;
   }

   public final String getKey() {
      // The key is built from the name alone. Two departments with the same name but different
      // counts therefore share a key, yet are not equal.
      return t.t_2.d("department:", this.name);
   }

   public final int hashCode() {
      return Integer.hashCode(this.productCount) + this.name.hashCode() * 31;
   }

   public final String toString() {
      return "Department(name=" + this.name + ", productCount=" + this.productCount + ")";
   }
}
