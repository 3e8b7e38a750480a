/*
 * Text watcher for the profile screen that clears a field's validation error once the user edits
 * it. It reads the parent's binding on each call instead of holding its own.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirora.shop.ProfileActivity;

import com.brirora.shop.databinding.ActivityProfileBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 clears the shop name error and every other kind clears the GST error, once the
 * text has changed. The before and during callbacks do nothing.
 */
public final class ProfileFieldWatcher implements TextWatcher {
   public final int kind;
   public final ProfileActivity parent;

   public ProfileFieldWatcher(ProfileActivity a, int kind) {
      this.kind = kind;
      this.parent = a;
   }

   public final void afterTextChanged(Editable editable) {
      switch (this.kind) {
         case 0: {
            ActivityProfileBinding binding = this.parent.binding;
            // Because the binding is read from the parent on every change, the watcher only works
            // once the parent has set it. Before that, the call throws instead of returning.
            if (binding != null) {
               binding.nameLayout.setError((CharSequence) null);
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
         default: {
            ActivityProfileBinding binding = this.parent.binding;
            if (binding != null) {
               // Passing null removes the error text from the layout rather than setting an empty
               // message.
               binding.gstLayout.setError((CharSequence) null);
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
         }
      }
   }

   public final void beforeTextChanged(CharSequence c, int i, int i2, int i3) {
      switch (this.kind) {
         case 0: return;
         default: return;
      }
   }

   public final void onTextChanged(CharSequence c, int i, int i2, int i3) {
      switch (this.kind) {
         case 0: return;
         default: return;
      }
   }

   private final void onFieldChangeStart(int i, int i2, int i3, CharSequence c) {

   }

   private final void onFieldChangeCount(int i, int i2, int i3, CharSequence c) {

   }

   private final void onFieldChangeDone(int i, int i2, int i3, CharSequence c) {

   }

   private final void onFieldChangeReset(int i, int i2, int i3, CharSequence c) {

   }
}
