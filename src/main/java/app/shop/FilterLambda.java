/*
 * Maps a DayHours to a copy that keeps its day, open and close values and sets the fourth copy
 * argument to the negation of the flag captured at construction.
 */
package app.shop;

import com.brirora.shop.DayHours;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterLambda extends Lambda implements Function1 {
    public final boolean $open$inlined;

    public FilterLambda(boolean $open$inlined) {
        super(1);
        this.$open$inlined = $open$inlined;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        DayHours hours = (DayHours) obj;
        return hours.copy(hours.day, hours.open, hours.close, !this.$open$inlined);
    }
}
