/*
 * Keeps the shop profile in a static MutableLiveData backed by the "shop_profile"
 * SharedPreferences. init must run first: it loads the stored fields once and publishes them. save
 * writes every field back, publishes the new profile and deletes the old photo file when the path
 * changes. getProfile reads the current value, which starts as an empty profile before init.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import java.io.File;

public abstract class ProfileRepository {
    public static final MutableLiveData profileLiveData = new MutableLiveData(new ShopProfile());
    /**
     * Points to the same LiveData instance as profileLiveData, so observing either one sees the
     * same updates.
     */
    public static final MutableLiveData profileStore = profileLiveData;
    public static SharedPreferences preferences;

    /**
     * Throws only if the LiveData was explicitly set to null; it starts with an empty ShopProfile.
     */
    public static ShopProfile getProfile() {
        Object value = profileLiveData.getValue();
        if (value == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return (ShopProfile) value;
    }

    public static void init(Context context) {
        // Repeated calls do nothing, so the first Context and the first loaded values win.
        if (preferences != null) {
            return;
        }
        // Mode 0 is the private mode, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shop_profile", 0);
        preferences = sharedPreferences;
        String name = sharedPreferences.getString("name", "");
        // Null results are turned into "", so every field except photoPath is non-null.
        if (name == null) {
            name = "";
        }
        String gst = sharedPreferences.getString("gst", "");
        if (gst == null) {
            gst = "";
        }
        String description = sharedPreferences.getString("description", "");
        if (description == null) {
            description = "";
        }
        // photoPath defaults to null, which stands for no photo.
        String photoPath = sharedPreferences.getString("photo_path", null);
        String phone = sharedPreferences.getString("phone", "");
        if (phone == null) {
            phone = "";
        }
        String address = sharedPreferences.getString("address", "");
        if (address == null) {
            address = "";
        }
        String ownerName = sharedPreferences.getString("owner_name", "");
        if (ownerName == null) {
            ownerName = "";
        }
        String email = sharedPreferences.getString("email", "");
        ShopProfile shopProfile = new ShopProfile(name, gst, description, photoPath, phone, address, ownerName, email != null ? email : "");
        // LiveData.setValue must run on the main thread, so init and save have to be called there.
        profileLiveData.setValue(shopProfile);
    }

    public static void save(ShopProfile profile) {
        String photoPath = profile.photoPath;
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            throw new IllegalStateException("ProfileRepository.init() not called");
        }
        MutableLiveData liveData = profileLiveData;
        ShopProfile current = (ShopProfile) liveData.getValue();
        String oldPhotoPath = current != null ? current.photoPath : null;
        // The old photo file is deleted only when the path changes: replacing "a.jpg" with "b.jpg"
        // or with null deletes "a.jpg", while saving "a.jpg" again keeps it.
        if (oldPhotoPath != null && !oldPhotoPath.equals(photoPath)) {
            new File(oldPhotoPath).delete();
        }
        // apply() writes to disk in the background, and observers see the new profile right away
        // through setValue.
        sharedPreferences.edit().putString("name", profile.name).putString("gst", profile.gst).putString("description", profile.description).putString("photo_path", photoPath).putString("phone", profile.phone).putString("address", profile.address).putString("owner_name", profile.ownerName).putString("email", profile.email).apply();
        liveData.setValue(profile);
    }
}
