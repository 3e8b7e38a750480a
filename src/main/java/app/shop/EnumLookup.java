/*
 * Holds one static value, built once when the class is initialized, from the array of every
 * PaymentMode constant.
 */
package app.shop;

public abstract class EnumLookup {
    public static final vb.b_2 kinds = ra.c_2.F(PaymentMode.values());
}
