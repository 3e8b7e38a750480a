package app.shop;

import functions.Callback;
import lambdas.LambdaBase;

public final class FilterLambda extends LambdaBase implements Callback {
    public final boolean $open$inlined;

    public FilterLambda(boolean $open$inlined) {
        super(1);
        this.$open$inlined = $open$inlined;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Returns a copy of the given DayHours whose last flag is the opposite of $open$inlined.
        return app.shop.DayHours.copy$default((app.shop.DayHours) obj, 0, 0, 0, !this.$open$inlined, 7);
    }
}
