/*
 * Builds the "More" screen: a scrolling list of thirteen card rows, each with an icon, title, body
 * text, indicator and click action. onCreateView inflates the layout and gathers every row into a
 * FragmentMoreBinding. onViewCreated then fills the rows, mostly through bindMenuRow, and builds
 * the subscription row from the current subscription state. It also hands the repository's
 * products state a ShopCallback. onDestroyView drops the binding, which is the state these calls
 * share, so onViewCreated only works between onCreateView and onDestroyView. bindBadge shows a
 * warning-coloured count on a row's indicator.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui2.ShopCallback;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

import compat.ContextColors;
import errors.NoWhenBranchMatchedException;
import format.DateFormatter;
import fragments.BaseFragment;
import fragments.ViewLifecycleOwner;
import functions.Function0;
import app.shop.SubscriptionManager;
import viewbinding.ViewFinder;
import views.FragmentMoreBinding;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Fragment containing navigation row links to additional actions. */
public final class MoreFragment extends BaseFragment {
    /**
     * Holds the views of all thirteen rows. It is set only when onCreateView finds every row and
     * is cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    public FragmentMoreBinding binding;

    /**
     * Looks up the rows in a fixed order, wraps each found view with ShopUiHelpers.bind, and
     * builds the binding only if all thirteen are present. The local id always holds the id of the
     * row being looked up, so a null lookup falls through to the throw with that id. For example,
     * if row_backup and row_expiry exist but row_oversold does not, the exception names the
     * row_oversold resource.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        int id = R.id.row_backup;
        View backupView = ViewFinder.findChildViewById(view, R.id.row_backup);
        if (backupView != null) {
            ShopUiHelpers backupRow = ShopUiHelpers.bind(backupView);
            id = R.id.row_expiry;
            View expiryView = ViewFinder.findChildViewById(view, R.id.row_expiry);
            if (expiryView != null) {
                ShopUiHelpers expiryRow = ShopUiHelpers.bind(expiryView);
                id = R.id.row_oversold;
                View oversoldView = ViewFinder.findChildViewById(view, R.id.row_oversold);
                if (oversoldView != null) {
                    ShopUiHelpers oversoldRow = ShopUiHelpers.bind(oversoldView);
                    id = R.id.row_profile;
                    View profileView = ViewFinder.findChildViewById(view, R.id.row_profile);
                    if (profileView != null) {
                        ShopUiHelpers profileRow = ShopUiHelpers.bind(profileView);
                        id = R.id.row_reorder;
                        View reorderView = ViewFinder.findChildViewById(view, R.id.row_reorder);
                        if (reorderView != null) {
                            ShopUiHelpers reorderRow = ShopUiHelpers.bind(reorderView);
                            id = R.id.row_reports;
                            View reportsView = ViewFinder.findChildViewById(view, R.id.row_reports);
                            if (reportsView != null) {
                                ShopUiHelpers reportsRow = ShopUiHelpers.bind(reportsView);
                                id = R.id.row_sales;
                                View salesView = ViewFinder.findChildViewById(view, R.id.row_sales);
                                if (salesView != null) {
                                    ShopUiHelpers salesRow = ShopUiHelpers.bind(salesView);
                                    id = R.id.row_settings;
                                    View settingsView = ViewFinder.findChildViewById(view, R.id.row_settings);
                                    if (settingsView != null) {
                                        ShopUiHelpers settingsRow = ShopUiHelpers.bind(settingsView);
                                        id = R.id.row_staff;
                                        View staffView = ViewFinder.findChildViewById(view, R.id.row_staff);
                                        if (staffView != null) {
                                            ShopUiHelpers staffRow = ShopUiHelpers.bind(staffView);
                                            id = R.id.row_subscription;
                                            View subscriptionView = ViewFinder.findChildViewById(view, R.id.row_subscription);
                                            if (subscriptionView != null) {
                                                ShopUiHelpers subscriptionRow = ShopUiHelpers.bind(subscriptionView);
                                                id = R.id.row_suppliers;
                                                View suppliersView = ViewFinder.findChildViewById(view, R.id.row_suppliers);
                                                if (suppliersView != null) {
                                                    ShopUiHelpers suppliersRow = ShopUiHelpers.bind(suppliersView);
                                                    id = R.id.row_support;
                                                    View supportView = ViewFinder.findChildViewById(view, R.id.row_support);
                                                    if (supportView != null) {
                                                        ShopUiHelpers supportRow = ShopUiHelpers.bind(supportView);
                                                        id = R.id.row_sync;
                                                        View syncView = ViewFinder.findChildViewById(view, R.id.row_sync);
                                                        if (syncView != null) {
                                                            ShopUiHelpers syncRow = ShopUiHelpers.bind(syncView);
                                                            // The layout's root must be a ScrollView; any other
                                                            // root type makes this cast throw
                                                            // ClassCastException.
                                                            ScrollView rootView = (ScrollView) view;
                                                            this.binding = new FragmentMoreBinding(rootView, backupRow, expiryRow, oversoldRow, profileRow, reorderRow, reportsRow, salesRow, settingsRow, staffRow, subscriptionRow, suppliersRow, supportRow, syncRow);
                                                            return rootView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a row is missing; getResourceName turns the failing id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the inherited called flag and clears the binding, so the row views are not held after
     * the view is gone; any later use of binding meets null.
     */
    @Override
    public final void onDestroyView() {
        this.called = true;
        this.binding = null;
    }

    /**
     * Relies on the binding set by onCreateView. Each plain row gets its own icon, title, body and
     * a MoreFragmentAction whose second argument tells the actions apart. The subscription row is
     * filled by hand because its body is text computed from the subscription state, not a string
     * resource.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bindMenuRow((ShopUiHelpers) this.binding.rowSales, R.drawable.ic_receipt, R.string.nav_sales, R.string.more_sales_body, new MoreFragmentAction(this, 4));
        MaterialCardView materialCardView = (MaterialCardView) ((ShopUiHelpers) this.binding.rowReports).root;
        requireContext();
        int visibility;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Without report access, the reports row
        // is removed from the layout and takes no space, though it is still bound below.
        if (ShopStore.getAccessState().canViewReports) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        materialCardView.setVisibility(visibility);
        bindMenuRow((ShopUiHelpers) this.binding.rowReports, R.drawable.ic_chart, R.string.more_reports, R.string.more_reports_body, new MoreFragmentAction(this, 5));
        bindMenuRow((ShopUiHelpers) this.binding.rowReorder, R.drawable.ic_cart, R.string.more_reorder, R.string.more_reorder_body, new MoreFragmentAction(this, 6));
        bindMenuRow((ShopUiHelpers) this.binding.rowExpiry, R.drawable.ic_event, R.string.more_expiry, R.string.more_expiry_body, new MoreFragmentAction(this, 7));
        bindMenuRow((ShopUiHelpers) this.binding.rowOversold, R.drawable.ic_warning, R.string.oversold_title, R.string.more_oversold_body, new MoreFragmentAction(this, 8));
        bindMenuRow((ShopUiHelpers) this.binding.rowSync, R.drawable.ic_backup, R.string.sync_title, R.string.more_sync_body, new MoreFragmentAction(this, 9));
        bindMenuRow((ShopUiHelpers) this.binding.rowSuppliers, R.drawable.ic_truck, R.string.more_suppliers, R.string.more_suppliers_body, new MoreFragmentAction(this, 10));
        bindMenuRow((ShopUiHelpers) this.binding.rowStaff, R.drawable.ic_people, R.string.staff_title, R.string.staff_body, new MoreFragmentAction(this, 11));
        bindMenuRow((ShopUiHelpers) this.binding.rowProfile, R.drawable.ic_store_logo, R.string.more_profile, R.string.more_profile_body, new MoreFragmentAction(this, 12));
        ShopUiHelpers subscriptionRow = (ShopUiHelpers) this.binding.rowSubscription;
        String title = getString(R.string.settings_subscription);
        Context context = requireContext();
        // Chooses the subscription body text from the banner state, one string per known state.
        // Both dated states print the date as day, short English month and four-digit year using a
        // fixed English locale, whatever the device language.
        SubscriptionState banner = SubscriptionManager.getBanner(context);
        String body;
        if (banner instanceof ActiveSubscription) {
            body = context.getString(R.string.subscription_state_active,
                    DateFormatter.formatDate(((ActiveSubscription) banner).endsAt, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH), "format(...)"));
        } else if (banner instanceof Trial) {
            Resources resources = context.getResources();
            Object[] objArr = new Object[1];
            int daysLeft = ((Trial) banner).daysLeft;
            objArr[0] = Integer.valueOf(daysLeft);
            // getQuantityString both picks the plural form from daysLeft and fills daysLeft into
            // the text. In English, daysLeft 1 selects the "one" form and 5 the "other" form, each
            // showing its number.
            body = resources.getQuantityString(R.plurals.subscription_trial_days, daysLeft, objArr);
        } else if (banner instanceof EndingState) {
            // Ending states take their text from ShopHelpersKt.subscriptionNotice, which receives
            // the whole state object.
            body = ShopHelpersKt.subscriptionNotice(context, banner);
        } else if (banner instanceof EndedSubscription) {
            body = context.getString(R.string.subscription_state_ended,
                    DateFormatter.formatDate(((EndedSubscription) banner).endedAt, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH), "format(...)"));
        } else if (banner.equals(NotPurchasedSubscription.INSTANCE)) {
            body = context.getString(R.string.subscription_state_not_purchased);
        } else if (banner instanceof EndedUntilRange) {
            body = context.getString(R.string.subscription_state_unchecked);
        } else if (banner instanceof StaleTimestamp) {
            body = context.getString(R.string.subscription_state_stale);
        } else if (banner.equals(SuspendedSubscription.INSTANCE)) {
            body = context.getString(R.string.subscription_state_suspended);
        } else {
            // Any state not matched above, other than NoSubscription, throws
            // NoWhenBranchMatchedException, so a new SubscriptionState type needs its own branch
            // here.
            if (!banner.equals(NoSubscription.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            body = context.getString(R.string.settings_subscription_body);
        }
        // Variant 0 is the subscription row's click action. It is wrapped in a
        // com.google.android.material.datepicker.p_2 listener, not the ClickListenerAdapter that
        // bindMenuRow uses.
        MoreFragmentAction onSubscriptionClick = new MoreFragmentAction(this, 0);
        ((ImageView) subscriptionRow.icon).setImageResource(R.drawable.ic_shield);
        ((TextView) subscriptionRow.title).setText(title);
        ((TextView) subscriptionRow.body).setText(body);
        TextView textView = (TextView) subscriptionRow.indicator;
        // The subscription row never shows an indicator.
        textView.setVisibility(8);
        ((MaterialCardView) subscriptionRow.root).setOnClickListener(new com.google.android.material.datepicker.p_2(onSubscriptionClick, 3));
        bindMenuRow((ShopUiHelpers) this.binding.rowBackup, R.drawable.ic_backup, R.string.more_backup, R.string.more_backup_body, new MoreFragmentAction(this, 1));
        bindMenuRow((ShopUiHelpers) this.binding.rowSettings, R.drawable.ic_settings, R.string.more_settings, R.string.more_settings_body, new MoreFragmentAction(this, 2));
        bindMenuRow((ShopUiHelpers) this.binding.rowSupport, R.drawable.ic_help, R.string.support_title, R.string.support_body, new MoreFragmentAction(this, 3));
        // The ShopRepository comes from ShopHelpersKt.sharedInstance. Its productsState is given
        // the view's lifecycle owner and ShopCallback variant 6, wrapped in
        // ObserverFunctionAdapter.
        ShopRepository shopRepository = ShopHelpersKt.sharedInstance;
        androidx.lifecycle.k0_2 productsState = shopRepository.productsState;
        ViewLifecycleOwner owner = getViewLifecycleOwner();
        ShopCallback shopCallback = new ShopCallback(this, 6);
        productsState.e(owner, new ObserverFunctionAdapter(shopCallback, 3));
    }

    /**
     * Shows count on the row's indicator only when it is positive. For example, 3 gives a visible
     * "3", while 0 or a negative count sets View.GONE, though the text is still set. The text
     * colour is R.color.warning, and the background tint is R.color.warning_tint resolved through
     * the fragment's context, so this needs that context.
     */
    public static final void bindBadge(MoreFragment fragment, ShopUiHelpers row, int count) {
        TextView textView = (TextView) row.indicator;
        int visibility = 8;
        if (count > 0) {
            visibility = 0;
        }
        textView.setVisibility(visibility);
        textView.setText(String.valueOf(count));
        TextViewStyles.setTextColorRes(textView, R.color.warning);
        textView.setBackgroundTintList(ColorStateList.valueOf(ContextColors.getColor(fragment.requireContext(), R.color.warning_tint)));
    }

    /**
     * Fills a row from resource ids and resets its indicator to hidden, so a badge appears only if
     * bindBadge runs afterwards. A click on the row card runs onClick through
     * ClickListenerAdapter.
     */
    public static void bindMenuRow(ShopUiHelpers row, int iconRes, int titleRes, int bodyRes, Function0 onClick) {
        ((ImageView) row.icon).setImageResource(iconRes);
        ((TextView) row.title).setText(titleRes);
        ((TextView) row.body).setText(bodyRes);
        TextView textView = (TextView) row.indicator;
        textView.setVisibility(8);
        ((MaterialCardView) row.root).setOnClickListener(new ClickListenerAdapter(onClick, 2));
    }
}
