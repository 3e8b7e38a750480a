package app.shop;

// Library code (and uncalled copies) that R8 merged into CheckedChangeHandler: moved out unchanged,
// not built; the real libraries are on the class path.

import com.google.android.material.chip.Chip;

// onCheckedChanged, default kind: the material Chip's own checked-change listener (library)
            default:
                Chip chip = (Chip) callback;
                // The chip's group helper sees the change before the listener the user set. d()
                // runs only when the helper reports that the selection actually changed.
                j7.f_2 internalListener = chip.U;
                if (internalListener != null) {
                    a3.b_2 checkHelper = (a3.b_2) ((a0.a_2) internalListener).b;
                    boolean changed = isChecked ? checkHelper.a(chip) : checkHelper.e(chip, checkHelper.b);
                    if (changed) {
                        checkHelper.d();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.T;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
