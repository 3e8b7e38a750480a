/*
 * Runs a customer ledger screen that shows the total still owed and a searchable list of customers
 * with their balances. onCreateView inflates and checks the layout and stores the binding, and
 * onDestroyView clears it. onViewCreated then wires the list, search box and add-customer button,
 * and observes the repository's customer-balance stream for the lifetime of the view.
 * refreshCustomers rebuilds the summary and the filtered list from the shared customers field, and
 * each row's reminder action goes through sendReminder.
 */
package app.shop;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirora.shop.ContactPicker;
import com.brirora.shop.CustomerAdapter;
import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.R;
import com.brirora.shop.Shop;
import com.brirora.shop.ShopRepository;
import com.brirora.shop.databinding.FragmentKhataBinding;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui2.PhoneDialogCallback;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.viewbinding.ViewBindings;

public final class KhataFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; code running outside that window, such
     * as refreshCustomers, must check it for null first.
     */
    public FragmentKhataBinding binding;

    /**
     * The second callback casts each row's item to CustomerWithBalance before passing it to
     * sendReminder, so the adapter must only ever be given CustomerWithBalance items.
     */
    public final CustomerAdapter customerAdapter = new CustomerAdapter(new CustomerSelectAction(this, 0), customer -> { sendReminder((CustomerWithBalance) customer); return Unit.INSTANCE; });

    /**
     * Starts as an empty list, so a refresh before any data arrives shows a total of zero and an
     * empty list.
     */
    public List customers = EmptyList.INSTANCE;

    /**
     * Built when the fragment is constructed and handed to the add-customer dialog each time the
     * button is pressed.
     */
    public final ContactPicker stateManager = new ContactPicker(this);

    // Shows the total due from customers with a positive balance and lists the customers matching the search text.
    public static final void refreshCustomers(KhataFragment fragment) {
        FragmentKhataBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        // Only balances above zero count as due, so zero and negative balances are left out of
        // both the count and the total. For example, balances 120, 0, -50 and 30 give 2 customers
        // due and a total of 150.
        ArrayList due = new ArrayList<>();
        for (Object item : fragment.customers) {
            if (((CustomerWithBalance) item).balance > 0.0) {
                due.add(item);
            }
        }
        double total = 0.0;
        int size = due.size();
        for (int i = 0; i < size; i++) {
            total += ((CustomerWithBalance) due.get(i)).balance;
        }
        ((TextView) binding.totalDue).setText(ShopHelpersKt.formatRupees(total));
        ((TextView) binding.totalDueBody).setText(fragment.getResources().getQuantityString(R.plurals.khata_customers_due, due.size(), Integer.valueOf(due.size())));
        Editable text = ((TextInputEditText) binding.searchInput).getText();
        // Null text becomes an empty query, and surrounding spaces are trimmed, so a query of only
        // spaces matches everyone.
        String query = text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : null;
        if (query == null) {
            query = "";
        }
        ArrayList filtered = new ArrayList<>();
        for (Object item : fragment.customers) {
            CustomerWithBalance entry = (CustomerWithBalance) item;
            // An empty query keeps every customer. Otherwise the name is matched ignoring case and
            // the phone is matched case-sensitively, and a match on either one keeps the row.
            if (query.length() == 0 || StringsKt.contains(entry.customer.name, query, true) || StringsKt.contains(entry.customer.phone, query, false)) {
                filtered.add(item);
            }
        }
        fragment.customerAdapter.submitList(filtered);
        ((LinearLayout) binding.empty).setVisibility(!filtered.isEmpty() ? 8 : 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without being attached, because the fragment manager adds it to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_khata, container, false);
        // id always holds the last id looked up, so if a lookup fails the exception below names
        // the first view that is missing.
        int id = R.id.add_customer_fab;
        ExtendedFloatingActionButton addCustomerFab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (addCustomerFab != null) {
            id = R.id.empty;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout != null) {
                id = R.id.list;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = R.id.search_input;
                    TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                    if (searchInput != null) {
                        id = R.id.search_layout;
                        TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                        if (searchLayout != null) {
                            id = R.id.total_due;
                            TextView totalDue = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (totalDue != null) {
                                id = R.id.total_due_body;
                                TextView totalDueBody = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (totalDueBody != null) {
                                    // The layout's root must be a FrameLayout, or this cast
                                    // throws.
                                    FrameLayout rootViewSafe = (FrameLayout) rootView;
                                    // The binding is stored only after every required child has
                                    // been found.
                                    FragmentKhataBinding binding = FragmentKhataBinding.bind(rootView);
                                    this.binding = binding;
                                    Intrinsics.checkNotNullExpressionValue(rootViewSafe, "getRoot(...)");
                                    return rootViewSafe;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the missing id goes into
        // the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views that have been destroyed, and
        // makes refreshCustomers return early until a new view exists.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentKhataBinding binding = this.binding;
        // The binding set in onCreateView is required here; checkNotNull throws if it is missing.
        Intrinsics.checkNotNull(binding);
        RecyclerView list = (RecyclerView) binding.list;
        requireContext();
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        FragmentKhataBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((RecyclerView) binding2.list).setAdapter(this.customerAdapter);
        FragmentKhataBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        ((TextInputEditText) binding3.searchInput).addTextChangedListener(new SearchTextWatcher(this, 2));
        FragmentKhataBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((ExtendedFloatingActionButton) binding4.addCustomerFab).setOnClickListener(v -> DialogUtils.showCustomerDialog(requireContext(), getString(R.string.add_customer), getString(R.string.customer_name_hint), this.stateManager, new PhoneDialogCallback(this, 1)));
        ShopRepository repository = Shop.repository;
        // Shop.repository must be set before this view is created; if it is not, this throws
        // instead of returning a null list.
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // LEFT JOIN plus COALESCE gives customers with no ledger entries a balance of 0 instead of
        // leaving them out. Rows are sorted by largest balance first, then by name ignoring case.
        // Watches both tables, so a change to a customer or to any ledger entry re-runs the query.
        LiveData live = FlowLiveDataConversions.asLiveData(repository.customersWithBalance());
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        CustomerSelectAction customerSelectAction = new CustomerSelectAction(this, 1);
        // The view's lifecycle owner is used, not the fragment's, so the observer is removed in
        // onDestroyView and a fresh one is registered each time a new view is created.
        live.observe(lifecycleOwner, new FunctionObserver(2, customerSelectAction));
    }

    /** Sends the customer's khata statement by WhatsApp, or through the share sheet without a phone. */
    public final void sendReminder(CustomerWithBalance customer) {
        // The task runs in the fragment's own lifecycle scope, so it is cancelled when the
        // fragment is destroyed, not when its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopTask(this, customer, null, null, 4));
    }
}
