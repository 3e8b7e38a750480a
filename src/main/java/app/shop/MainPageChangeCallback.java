package app.shop;

import androidx.viewpager2.widget.ViewPager2;

import com.brirora.shop.MainActivity;

/**
 * Keeps the bottom navigation, header subtitle and plan banner in step with the page the pager
 * settles on.
 */
public final class MainPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public MainPageChangeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        int itemId = MainActivity.TAB_IDS.get(position);
        activity.binding.bottomNav.setSelectedItemId(itemId);
        activity.updateHeaderSubtitle(itemId);
        activity.updateNoticeBanner();
    }
}
