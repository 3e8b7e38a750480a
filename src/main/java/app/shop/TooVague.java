/*
 * A LocationResult that carries an accuracy value in accuracyM, with value-based equality, hashing
 * and a string form of TooVague(accuracyM=...).
 */
package app.shop;

public final class TooVague implements LocationResult {
   public final double accuracyM;

   public TooVague(double accuracyM) {
      this.accuracyM = accuracyM;
   }

   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other instanceof TooVague) {
         // Double.compare makes NaN equal to itself and tells 0.0 apart from -0.0, which agrees
         // with Double.hashCode, so equal objects always hash alike.
         if (Double.compare(this.accuracyM, ((TooVague)other).accuracyM) == 0) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public final int hashCode() {
      return Double.hashCode(this.accuracyM);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("TooVague(accuracyM=");
      builder.append(this.accuracyM);
      builder.append(')');
      return builder.toString();
   }
}
