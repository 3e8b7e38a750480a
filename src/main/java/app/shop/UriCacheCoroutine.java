/*
 * Runs one of three tasks chosen by variant, sharing first, second and third as untyped slots.
 * Variant 0 copies the content behind a Uri into CacheSource's cache file and returns the file's
 * absolute path, or null on failure. Variant 1 builds an updated ShopProfile from a new name and a
 * map holding phone and address, saves it and writes the name to preferences. Variant 2 hands a
 * LabelPrintCoroutine for each image URL present on a CatalogProduct to lc.g0_2.s. create makes a
 * fresh instance of the same variant, and invoke calls create and then invokeSuspend.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class UriCacheCoroutine extends ub.i implements bc.p_2 {
    public final int variant;
    /**
     * Not final because variant 2 fills it in create with the value passed there, which
     * invokeSuspend then reads as the scope.
     */
    public Object first;
    public final Object second;
    public final Object third;

    public UriCacheCoroutine(Object first, Object second, Object third, sb.d_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final sb.d_2 create(Object value, sb.d_2 continuation) {
        switch (this.variant) {
            case 0:
                return new UriCacheCoroutine((CacheSource) this.first, (Context) this.second, (Uri) this.third,
                        continuation, 0);
            case 1:
                return new UriCacheCoroutine((ShopProfile) this.first, (String) this.second, (Map) this.third,
                        continuation, 1);
            default:
                // Uses the three-argument constructor, so first stays unset until the next line
                // assigns it.
                UriCacheCoroutine coroutine = new UriCacheCoroutine((CatalogProduct) this.second,
                        (ProductEntryViewModel) this.third, continuation);
                coroutine.first = value;
                return coroutine;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        lc.d0_2 scope = (lc.d0_2) obj;
        sb.d_2 completion = (sb.d_2) obj2;
        switch (this.variant) {
            case 0:
                // Variants 0 and 2 return whatever invokeSuspend returns; variant 1 ignores that
                // result and always returns ob.k_2.a.
                return ((UriCacheCoroutine) create(scope, completion)).invokeSuspend(ob.k_2.a);
            case 1:
                {
                    UriCacheCoroutine coroutine = (UriCacheCoroutine) create(scope, completion);
                    ob.k_2 unit = ob.k_2.a;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                return ((UriCacheCoroutine) create(scope, completion)).invokeSuspend(ob.k_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    f8.b_2.G(obj);
                    Context appContext = (Context) this.second;
                    cc.j.d(appContext, "$appContext");
                    Uri uri = (Uri) this.third;
                    File out = CacheSource.cacheFile(appContext);
                    // Copies the picked content into the cache file; on failure the file is removed and null returned.
                    try {
                        InputStream inputStream = appContext.getContentResolver().openInputStream(uri);
                        // A null stream is turned into an IOException, so it takes the same
                        // delete-and-return-null path as a failed read.
                        if (inputStream == null) {
                            throw new IOException("Cannot open " + uri);
                        }
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(out);
                            try {
                                // If anything is thrown during the copy, the output stream is
                                // passed to ra.c_2.o with the error and the error is rethrown. The
                                // outer block then does the same for the input stream, so the
                                // output is handled before the input.
                                m3.z_2.f(inputStream, fileOutputStream);
                            } catch (Throwable th) {
                                ra.c_2.o(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th) {
                            ra.c_2.o(inputStream, th);
                            throw th;
                        }
                        inputStream.close();
                        return out.getAbsolutePath();
                    } catch (IOException | SecurityException e) {
                        // Deletes the partly written file so that a failed copy leaves nothing at
                        // that path.
                        out.delete();
                        return null;
                    }
                }
            case 1:
                {
                    ShopProfile shopProfile = (ShopProfile) this.first;
                    f8.b_2.G(obj);
                    androidx.lifecycle.o0_2 profileLiveData = ProfileRepository.profileLiveData;
                    String str = (String) this.second;
                    Map map = (Map) this.third;
                    // A value that is missing or not a String falls back to the current profile.
                    // For example, a map with phone "555" and no address takes the new phone and
                    // keeps the stored address.
                    Object obj2 = map.get("phone");
                    String str2 = obj2 instanceof String ? (String) obj2 : null;
                    String phone = str2 == null ? shopProfile.phone : str2;
                    Object obj3 = map.get("address");
                    String address = obj3 instanceof String ? (String) obj3 : null;
                    if (address == null) {
                        address = shopProfile.address;
                    }
                    // The new name comes from second, and phone and address come from the lookups
                    // above.
                    ShopProfile copy = ShopProfile.copyWithDefaults(shopProfile, str, null, null, null, phone, address,
                            null, null, 206);
                    ProfileRepository.save(copy);
                    // The name is written only when preferences and the editor are non-null, and
                    // commit writes synchronously on the current thread.
                    SharedPreferences sharedPreferences = ProfileRepository.preferences;
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        if (edit != null) {
                            SharedPreferences.Editor putString = edit.putString("name", copy.name);
                            if (putString != null) {
                                putString.commit();
                            }
                        }
                    }
                    return ob.k_2.a;
                }
            default:
                {
                    ProductEntryViewModel viewModel = (ProductEntryViewModel) this.third;
                    f8.b_2.G(obj);
                    lc.d0_2 scope = (lc.d0_2) this.first;
                    CatalogProduct catalogProduct = (CatalogProduct) this.second;
                    // Each URL that is present gets its own LabelPrintCoroutine, with 0 for the
                    // front image and 1 for the ingredients image; a product with neither URL gets
                    // none.
                    String frontImageUrl = catalogProduct.frontImageUrl;
                    if (frontImageUrl != null) {
                        lc.g0_2.s(scope, null, new LabelPrintCoroutine(viewModel, frontImageUrl, null, 0), 3);
                    }
                    String ingredientsImageUrl = catalogProduct.ingredientsImageUrl;
                    // Returns only the result of the ingredients call, or null when that URL is
                    // missing, even if a front-image task was created.
                    return ingredientsImageUrl != null
                            ? lc.g0_2.s(scope, null, new LabelPrintCoroutine(viewModel, ingredientsImageUrl, null, 1), 3)
                            : null;
                }
        }
    }

    /**
     * Sets variant to 2 and leaves first unset; create assigns first right after calling this
     * constructor.
     */
    public UriCacheCoroutine(CatalogProduct catalogProduct, ProductEntryViewModel viewModel, sb.d_2 continuation) {
        super(2, continuation);
        this.variant = 2;
        this.second = catalogProduct;
        this.third = viewModel;
    }
}
