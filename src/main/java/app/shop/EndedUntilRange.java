/*
 * Immutable pair of two long values, endedAt and until, compared field by field; its text form is
 * labelled Unchecked.
 */
package app.shop;

public final class EndedUntilRange implements CheckState {
   public final long endedAt;
   public final long until;

   public EndedUntilRange(long endedAt, long until) {
      super();
      this.endedAt = endedAt;
      this.until = until;
   }

   public final boolean equals(Object obj) {
      if (this == obj)
         return true;

      if (!(obj instanceof EndedUntilRange)) {
         return false;
      }

      EndedUntilRange another = (EndedUntilRange)obj;

      if (this.endedAt != another.endedAt)
         return false;
      return until == another.until;
   }

   public final int hashCode() {
      // Long.hashCode folds the high and low 32 bits into an int. For example, endedAt 1 and until
      // 2 give 1 * 31 + 2 = 33.
      return Long.hashCode(this.until) + Long.hashCode(this.endedAt) * 31;
   }

   public final String toString() {
      StringBuilder formatter = new StringBuilder("Unchecked(endedAt=");
      formatter.append(this.endedAt).append(", until=");
      return a0.u_2.m(formatter, this.until, ")");
   }
}
