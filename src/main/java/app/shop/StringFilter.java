/*
 * Serves as either a match test or a sort key, chosen by `mode`. Mode 0 reports whether a string
 * equals `target`. Any other mode maps a category name to its position in
 * `ProductCatalog.categoryNames`, or to a large fixed value for names not in that list.
 */
package app.shop;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringFilter extends Lambda implements Function1 {
    public final int mode;
    public final String target;

    public StringFilter(String str, int mode) {
        super(1);
        this.mode = mode;
        this.target = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int order;
        int mode = this.mode;
        String str = target;
        switch (mode) {
            case 0: {
                String item = (String) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                // When `target` is null, `equals` returns false for every item, so nothing
                // matches.
                return Boolean.valueOf(item.equals(str));
            }
            default: {
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "name");
                int position = ProductCatalog.categoryNames.indexOf(name);
                // A known name keeps its catalog position even when it equals `target`. For
                // example, with categories [Dairy, Snacks] and target "Other": Snacks gives 1,
                // Misc gives 2147483646, and Other gives 2147483647.
                if (position >= 0) {
                    return Integer.valueOf(position);
                }
                // Unknown names sort after known ones; the target name goes last.
                if (name.equals(str)) {
                    order = Integer.MAX_VALUE;
                } else {
                    order = 2147483646;
                }
                return Integer.valueOf(order);
            }
        }
    }
}
