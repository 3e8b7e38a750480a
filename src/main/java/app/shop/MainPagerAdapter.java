/*
 * Gives MainActivity's pager one new fragment per tab, with the page count taken from
 * MainActivity.TAB_IDS.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brirora.shop.HomeFragment;
import com.brirora.shop.InventoryFragment;
import com.brirora.shop.MainActivity;
import com.brirora.shop.MoreFragment;
import com.brirora.shop.OrdersFragment;

/**
 * The pages of MainActivity's pager, in MainActivity.TAB_IDS order: home, inventory, orders, khata
 * and more.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity activity) {
        super(activity);
    }

    @Override
    public final int getItemCount() {
        return MainActivity.TAB_IDS.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Pages are chosen by index alone, and every position from 4 up yields a MoreFragment, so
        // a tab added to TAB_IDS gets a MoreFragment unless a case is added here in the same
        // order.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new InventoryFragment();
            case 2:
                return new OrdersFragment();
            case 3:
                return new KhataFragment();
            default:
                return new MoreFragment();
        }
    }
}
