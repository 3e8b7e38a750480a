/*
 * Builds a new `DayHours` whose opening value (mode 0) or closing value (any other mode) is
 * replaced by `size`. The day and the closed flag are copied unchanged.
 */
package app.shop;

import com.brirora.shop.DayHours;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SizeSelector extends Lambda implements Function1 {
    public final int mode;
    public final int size;

    public SizeSelector(int size, int mode) {
        super(1);
        this.mode = mode;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        int size = this.size;
        switch (mode) {
            case 0: {
                DayHours hours = (DayHours) obj;
                Intrinsics.checkNotNullParameter(hours, "it");
                // For example, hours with open 9 and close 18, with `size` 10, become open 10 and
                // close 18. The other mode would give open 9 and close 10.
                return hours.copy(hours.day, size, hours.close, hours.closed);
            }
            default: {
                DayHours hours = (DayHours) obj;
                Intrinsics.checkNotNullParameter(hours, "it");
                return hours.copy(hours.day, hours.open, size, hours.closed);
            }
        }
    }
}
