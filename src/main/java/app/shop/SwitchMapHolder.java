/*
 * Maps each TaskStatus ordinal to a switch case number: DONE gets 1 and every other constant 0.
 */
package app.shop;

/** Switch lookup table for {@link TaskStatus} constants. */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$shop$TaskStatus;

    static {
        int[] table = new int[TaskStatus.values().length];
        // A NoSuchFieldError while reading DONE is caught, which leaves that slot at 0.
        try {
            table[TaskStatus.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$shop$TaskStatus = table;
    }
}
