/*
 * Routes chip-group check changes to the inventory fragment's refresh. Mode 0 only refreshes.
 * Every other mode first derives the selected department from the checked ids and writes it to the
 * fragment, so the refresh that follows already sees the new value.
 */
package app.shop;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * Refreshes the inventory when the checked chips change; in mode 1 it first
 * stores the checked chip's tag as the selected department.
 */
public final class ChipSelectionListener implements c7.h_2 {
    public final int mode;
    public final InventoryFragment owner;

    public ChipSelectionListener(InventoryFragment inventoryFragment, int mode) {
        this.mode = mode;
        this.owner = inventoryFragment;
    }

    @Override
    public final void h(ChipGroup chipGroup, ArrayList checkedIds) {
        switch (mode) {
            case 0:
                owner.refresh();
                break;
            default:
                // The value pb.j.O returns for the checked ids picks the chip. When that value is
                // null, the chip is not found or its tag is not a String, the department becomes
                // null.
                Number number = (Integer) pb.j.O(checkedIds);
                String selected = null;
                Object tag = null;
                if (number != null) {
                    Chip chip = chipGroup.findViewById(number.intValue());
                    if (chip != null) {
                        tag = chip.getTag();
                    }
                    if (tag instanceof String) {
                        selected = (String) tag;
                    }
                }
                InventoryFragment inventoryFragment = owner;
                inventoryFragment.selectedDepartment = selected;
                inventoryFragment.refresh();
                break;
        }
    }
}
