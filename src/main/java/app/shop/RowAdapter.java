/*
 * Drives three kinds of list with one adapter class, and the constructor that runs picks which
 * one: each overload fixes mode, passes its own item callback to the superclass and stores up to
 * three handlers. g inflates the row layout for the mode and attaches click listeners, and c
 * supplies view types for the inventory mode. e binds a row's data into its holder, and f lets
 * order rows refresh only their countdown. The static and instance lookups map a holder back to
 * its row for click handling, and they give null when the holder reports -1.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import a8.j;
import app.actions.ItemAction;
import app.binding.OrderRowBinding;
import app.binding.ProductCardBinding;
import app.views.ItemBinding;
import app.widgets.TextBinding;
import v2.d0_2;
import v2.h1_2;

public final class RowAdapter extends d0_2 {
   // 0 = cart lines, 1 = inventory list, 2 = order rows
   public final int mode;
   /**
    * Typed as Object because, depending on mode, the constructors store either an ItemAction or a
    * BillActionHandler here.
    */
   public final Object extra;
   public final cc.i primaryHandler;
   public final cc.i secondaryHandler;

   /**
    * Order-row overload. f matches mode 2 by value, while e and g reach this mode through their
    * default branches.
    */
   public RowAdapter(ItemAction primaryHandler, ItemAction secondaryHandler, ItemAction extra) {
      super(ItemCallbacks.keyedItemCallback);
      this.mode = 2;
      this.primaryHandler = primaryHandler;
      this.secondaryHandler = secondaryHandler;
      this.extra = extra;
   }

   /**
    * Inventory-list overload. It differs from the cart overload only in the static type of the
    * third argument: ItemAction here, BillActionHandler there.
    */
   public RowAdapter(PaymentHandler primaryHandler, ItemAction secondaryHandler, ItemAction extra) {
      super(ItemCallbacks.receiptItemCallback);
      this.mode = 1;
      this.primaryHandler = primaryHandler;
      this.secondaryHandler = secondaryHandler;
      this.extra = extra;
   }

   /**
    * Cart-line overload, chosen when the third argument is a BillActionHandler.
    */
   public RowAdapter(PaymentHandler primaryHandler, ItemAction secondaryHandler, BillActionHandler extra) {
      super(ItemCallbacks.supplierItemCallback);
      this.mode = 0;
      this.primaryHandler = primaryHandler;
      this.secondaryHandler = secondaryHandler;
      this.extra = extra;
   }

   /**
    * Shared by the full order bind in e and the payload-only bind in f, so both draw the countdown
    * the same way. Only NEW orders count down, and every other status uses 0, which hides the
    * view. The label text is rewritten on every call, whether the view is shown or not.
    */
   public static void bindAcceptWindow(CardViewHolder2 holder, OnlineOrder order) {
      View itemView = holder.a;
      OrderRowBinding binding = holder.binding;
      Context context = itemView.getContext();
      long remaining;
      if (order.status == OrderStatus.NEW) {
         remaining = ShopHelpersKt.remainingMillis(order);
      } else {
         remaining = 0L;
      }

      TextView countdownView = (TextView)binding.countdown;
      int visibility;
      // Visibility 0 is View.VISIBLE and 8 is View.GONE. Any remaining value at or below 0 hides
      // the countdown.
      if (remaining > 0L) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      countdownView.setVisibility(visibility);
      ((TextView)binding.countdown).setText((CharSequence)context.getString(R.string.order_accept_within, new Object[]{ShopHelpersKt.formatDuration(remaining)}));
   }

   /**
    * Resolves the order behind a holder at click time. A -1 from b() means there is no row and
    * gives null. Otherwise the value l returns for that index is cast to OrderWithItems, so this
    * lookup only suits an adapter in order mode.
    */
   public static final OrderWithItems getOrderItem(CardViewHolder2 holder, RowAdapter adapter) {
      Number position = (Number)holder.b();
      Object row = null;
      if (position.intValue() == -1) {
         position = null;
      }

      if (position != null) {
         row = adapter.l(position.intValue());
      }

      return (OrderWithItems)row;
   }

   /**
    * Same lookup as getOrderItem, but it casts to CartRow, so it only suits an adapter in cart
    * mode.
    */
   public static final CartRow getCartLine(CardViewHolder4 holder, RowAdapter adapter) {
      Number position = (Number)holder.b();
      Object row = null;
      if (position.intValue() == -1) {
         position = null;
      }

      if (position != null) {
         row = adapter.l(position.intValue());
      }

      return (CartRow)row;
   }

   @Override
   public int c(int position) {
      // Only the inventory mode mixes row kinds. Department maps to 0, category to 1 and product
      // to 2, and these numbers must match g, which builds a department header for 0, a category
      // header for 1 and a product card for any other type.
      switch (this.mode) {
         case 1: {
            KeyHolder row = (KeyHolder)super.l(position);
            int viewType;
            if (row instanceof DepartmentKey) {
               viewType = 0;
            } else if (row instanceof CategoryKey) {
               viewType = 1;
            } else {
               // Any other KeyHolder subtype throws j. A new row kind therefore needs a view type
               // here and branches in both g and e.
               if (!(row instanceof ProductKey)) {
                  throw new j();
               }

               viewType = 2;
            }

            return viewType;
         }
         default:
            return super.c(position);
      }
   }

   @Override
   public void f(h1_2 holder, int position, List payloads) {
      // Order rows with an empty payload list get a full rebind through e. The other modes pass
      // everything, payloads included, to the superclass.
      switch (this.mode) {
         case 2: {
            CardViewHolder2 orderHolder = (CardViewHolder2)holder;
            if (!payloads.isEmpty()) {
               // payload updates only refresh the accept countdown
               bindAcceptWindow(orderHolder, ((OrderWithItems)super.l(position)).order);
            } else {
               this.e(orderHolder, position);
            }
            return;
         }
         default:
            super.f(holder, position, payloads);
      }
   }

   /**
    * Returns the product under a holder. It gives null when b() reports -1 or when the row is a
    * department or category header, so taps on headers resolve to no item.
    */
   public InventoryItem getInventoryItem(h1_2 holder) {
      Number position = (Number)holder.b();
      ProductKey key = null;
      Object row;
      if (position.intValue() == -1) {
         row = null;
      } else {
         row = super.l(position.intValue());
      }

      if (row instanceof ProductKey) {
         key = (ProductKey)row;
      }

      InventoryItem item;
      if (key != null) {
         item = key.item;
      } else {
         item = null;
      }

      return item;
   }

   @Override
   public final void e(h1_2 holder, int position) {
      // Each branch casts the holder without checking, so the holder's class must be the one g
      // created for this mode and view type.
      switch (this.mode) {
         case 0: {
            CartRow row = (CartRow)super.l(position);
            Context context = holder.a.getContext();
            ActivityBinding binding = ((CardViewHolder4)holder).binding;
            TextView nameView = (TextView)binding.name;
            TextView errorView = (TextView)binding.error;
            CartLine line = row.line;
            long available = row.available;
            nameView.setText(line.name);
            TextView priceView = (TextView)binding.price;
            UnitType unitType = line.unitType;
            long quantity = line.quantity;
            // The price line takes quantityLabel plus a second argument made by a0.u_2.j from the
            // formatted price and a suffix.
            String quantityLabel = unitType.label(quantity);
            double price = line.price;
            String suffix;
            // Only KG units get the /kg suffix; every other unit passes an empty suffix.
            if (unitType == UnitType.KG) {
               suffix = "/kg";
            } else {
               suffix = "";
            }

            // The line total is formatted from unitType.total(price, quantity), not from the
            // displayed price text.
            String formattedPrice = ShopHelpersKt.formatRupees(price);
            priceView.setText((CharSequence)context.getString(R.string.bill_line_price, new Object[]{quantityLabel, a0.u_2.j(formattedPrice, suffix)}));
            ((TextView)binding.lineTotal).setText((CharSequence)ShopHelpersKt.formatRupees(unitType.total(price, quantity)));
            TextView quantityView = (TextView)binding.quantity;
            String stepLabel = unitType.stepLabel(quantity);
            long step = unitType.step;
            quantityView.setText((CharSequence)stepLabel);
            int errorVisibility = 0;
            // The stock warning shows only when the line asks for more than is in stock. For
            // example, quantity 12 against available 10 shows it, and 10 against 10 hides it.
            if (quantity > available) {
               errorVisibility = 0;
            } else {
               errorVisibility = 8;
            }

            errorView.setVisibility(errorVisibility);
            // The warning text is filled in even while hidden. Next, minus is enabled only above
            // one step: with step 5, quantity 5 disables it and 10 enables it. Plus stays enabled
            // while one more step still fits: with step 2 and available 10, quantity 8 enables it
            // and quantity 9 does not.
            errorView.setText((CharSequence)context.getString(R.string.bill_not_enough_stock, new Object[]{unitType.label(available), line.name}));
            ((ImageButton)binding.minus).setEnabled(quantity > step);
            ((ImageButton)binding.plus).setEnabled(quantity + step <= available);
            return;
         }
         case 1: {
            Context context = holder.a.getContext();
            KeyHolder row = (KeyHolder)super.l(position);
            if (row instanceof DepartmentKey) {
               ItemBinding binding = ((DepartmentHeaderHolder)holder).binding;
               TextView nameView = (TextView)binding.name;
               DepartmentKey department = (DepartmentKey)row;
               nameView.setText(department.name);
               TextView countView = (TextView)binding.count;
               Resources resources = context.getResources();
               int count = department.count;
               // count is both the plural selector and the format argument, so the plural form
               // chosen and the number shown come from the same value.
               countView.setText(resources.getQuantityString(R.plurals.product_count, count, new Object[]{count}));
            } else if (row instanceof CategoryKey) {
               TextView headerView = (TextView)((CategoryHeaderHolder)holder).binding.label;
               CategoryKey category = (CategoryKey)row;
               // The category header shows the category's name and count through one format
               // string.
               headerView.setText(context.getString(R.string.category_header, new Object[]{category.name, category.count}));
            } else if (row instanceof ProductKey) {
               ProductCardBinding binding = ((InventoryItemHolder)holder).binding;
               String[] metaParts = new String[2];
               InventoryItem item = ((ProductKey)row).item;
               ShapeableImageView photoView = (ShapeableImageView)binding.frontPhoto;
               TextView metaView = (TextView)binding.meta;
               TextView expiryView = binding.expiry;
               String photoUrl = item.photoUrl;
               long stock = item.stock;
               ShopHelpersKt.loadImage(photoView, photoUrl);
               binding.title.setText(ShopHelpersKt.displayTitle(item));
               metaParts[0] = item.brand;
               metaParts[1] = item.variant;
               // brand and variant are kept only where kc.e_2.h0 is false. The survivors go to
               // pb.j.S with a middle-dot separator to form meta.
               Iterable parts = pb.k_2.A(metaParts);
               ArrayList nonBlankParts = new ArrayList<>();
               for (Object part : parts) {
                  if (!kc.e_2.h0((String)part)) {
                     nonBlankParts.add(part);
                  }
               }

               String meta = pb.j.S(nonBlankParts, " \u00b7 ", null, null, null, 62);
               // When the barcode passes that test but meta does not, meta falls back to subtitle
               // and then to the loose_item string. If the barcode fails the test, an h0 meta is
               // left as it is and the view is hidden just below.
               if (!kc.e_2.h0(item.barcode) && kc.e_2.h0(meta)) {
                  meta = item.subtitle;
                  if (kc.e_2.h0(meta)) {
                     meta = context.getString(R.string.loose_item);
                  }
               }

               metaView.setText(meta);
               metaView.setVisibility(!kc.e_2.h0(meta) ? 0 : 8);
               binding.price.setText(ShopHelpersKt.displayPrice(item));
               ShopHelpersKt.bindBadge(binding.badge, item, false);
               // expiryLabel yields null or a pair whose a is the text and whose b is a colour
               // value for applyTint. On null the view is hidden and its previous text stays in
               // place, unseen.
               ob.e_2 expiry = ExpiryLabels.expiryLabel(context, item);
               expiryView.setVisibility(expiry != null ? 0 : 8);
               if (expiry != null) {
                  expiryView.setText((CharSequence)expiry.a);
                  ExpiryLabels.applyTint(expiryView, ((Number)expiry.b).intValue());
               }

               TextView unitsView = binding.units;
               UnitType unitType = item.unitType;
               // KG stock is formatted through label, and other units show the raw count. Minus is
               // enabled only while stock is above 0.
               unitsView.setText(unitType == UnitType.KG ? unitType.label(stock) : String.valueOf(stock));
               binding.minus.setEnabled(stock > 0L);
            }
            return;
         }
         default: {
            // Any mode other than 0 or 1 binds an order row. The countdown comes from
            // bindAcceptWindow, the same routine the payload path in f uses.
            CardViewHolder2 orderHolder = (CardViewHolder2)holder;
            OrderWithItems row = (OrderWithItems)super.l(position);
            Context context = orderHolder.a.getContext();
            OnlineOrder order = row.order;
            bindAcceptWindow(orderHolder, order);
            OrderRowBinding binding = orderHolder.binding;
            TextView titleView = (TextView)binding.title;
            TextView itemsView = (TextView)binding.items;
            TextView badgeView = (TextView)binding.badge;
            titleView.setText(context.getString(R.string.order_title, new Object[]{order.code, order.customer}));
            TextView subtitleView = (TextView)binding.subtitle;
            // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the device
            // language.
            String placedAt = d4.d_2.g(order.placedAt, new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH), "format(...)");
            // DELIVERY shows the delivery string, and any other fulfilment mode shows pickup.
            int fulfilmentText = order.fulfilment == FulfilmentMode.DELIVERY ? R.string.order_delivery : R.string.order_pickup;
            String[] subtitleParts = new String[2];
            subtitleParts[0] = placedAt;
            subtitleParts[1] = context.getString(fulfilmentText);
            subtitleView.setText(pb.j.S(pb.k_2.A(subtitleParts), " \u00b7 ", null, null, null, 62));
            ((TextView)binding.amount).setText(ShopHelpersKt.formatRupees(order.total));
            // row.items is passed with ItemTransforms.itemLabel and a comma separator to pb.j.S.
            // The line is hidden when the order has no items.
            itemsView.setText(pb.j.S(row.items, ", ", null, null, ItemTransforms.itemLabel, 30));
            itemsView.setVisibility(!row.items.isEmpty() ? 0 : 8);
            // The badge, the icon and the action row use currentStatus(order), while
            // bindAcceptWindow reads order.status directly, and the two need not be the same
            // value.
            OrderStatus status = ShopHelpersKt.currentStatus(order);
            // statusColors returns colour resource ids, each resolved through
            // ContextCompat.getColor. Its a is the foreground used for badge text and icon tint,
            // and its b is the background tint for the badge and the icon frame.
            ob.e_2 colors = ShopHelpersKt.statusColors(status);
            int foregroundColor = ((Number)colors.a).intValue();
            int backgroundColor = ((Number)colors.b).intValue();
            badgeView.setText(ShopHelpersKt.statusLabel(status, context));
            badgeView.setTextColor(ContextCompat.getColor(context, foregroundColor));
            badgeView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor)));
            ((ImageView)binding.icon).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, foregroundColor)));
            ((FrameLayout)binding.iconBackground)
                  .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor)));
            ((LinearLayout)binding.actions).setVisibility(ShopHelpersKt.needsAction(status) ? 0 : 8);
            TextView primaryButton = (MaterialButton)binding.primaryButton;
            // The primary label follows the enum ordinal: 0 gives accept, 1 gives mark ready and
            // any later status gives hand over. Reordering the OrderStatus constants therefore
            // changes the labels. The secondary button always reads cancel.
            int ordinal = status.ordinal();
            primaryButton.setText(ordinal != 0 ? ordinal != 1 ? R.string.order_hand_over : R.string.order_mark_ready
                  : R.string.order_accept);
            ((MaterialButton)binding.secondaryButton).setText(R.string.order_cancel);
            return;
         }
      }
   }

   @Override
   public final h1_2 g(ViewGroup parent, int viewType) {
      // Each branch inflates without attaching to parent, then checks the required children one by
      // one. missingId always holds the id being checked, so the NullPointerException names the
      // first child the layout lacks.
      switch (this.mode) {
         case 0: {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_line, parent, false);
            int missingId = R.id.error;
            TextView errorView = (TextView)ViewBindings.findChildViewById(view, R.id.error);
            if (errorView != null) {
               missingId = R.id.line_total;
               TextView lineTotalView = (TextView)ViewBindings.findChildViewById(view, R.id.line_total);
               if (lineTotalView != null) {
                  missingId = R.id.minus;
                  ImageButton minusButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.minus);
                  if (minusButton != null) {
                     missingId = R.id.name;
                     TextView nameView = (TextView)ViewBindings.findChildViewById(view, R.id.name);
                     if (nameView != null) {
                        missingId = R.id.plus;
                        ImageButton plusButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.plus);
                        if (plusButton != null) {
                           missingId = R.id.price;
                           TextView priceView = (TextView)ViewBindings.findChildViewById(view, R.id.price);
                           if (priceView != null) {
                              missingId = R.id.quantity;
                              TextView quantityView = (TextView)ViewBindings.findChildViewById(view, R.id.quantity);
                              if (quantityView != null) {
                                 missingId = R.id.remove;
                                 ImageButton removeButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.remove);
                                 if (removeButton != null) {
                                    MaterialCardView card = (MaterialCardView)view;
                                    ActivityBinding binding = new ActivityBinding(card, errorView, lineTotalView, minusButton, nameView, plusButton, priceView, quantityView, removeButton);
                                    CardViewHolder4 holder = new CardViewHolder4(binding);
                                    // The last argument tells CartLineClickListener which control
                                    // fired: 0 for minus, 1 for plus, 2 for the quantity text and
                                    // 3 for remove. Listeners are set once per holder and receive
                                    // the holder and adapter rather than a row, because e later
                                    // binds the same holder to other rows.
                                    ActivityBinding holderBinding = holder.binding;
                                    ((ImageButton)holderBinding.minus).setOnClickListener(new CartLineClickListener(holder, this, 0));
                                    ((ImageButton)holderBinding.plus).setOnClickListener(new CartLineClickListener(holder, this, 1));
                                    ((TextView)holderBinding.quantity).setOnClickListener(new CartLineClickListener(holder, this, 2));
                                    ((ImageButton)holderBinding.remove).setOnClickListener(new CartLineClickListener(holder, this, 3));
                                    return holder;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            // Reached as soon as any lookup fails. getResourceName turns the id into its full
            // resource name for the message.
            Resources resources = view.getResources();
            String resourceName = resources.getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
         case 1: {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View type 0 from c builds a department header.
            if (viewType == 0) {
               View view = inflater.inflate(R.layout.item_department_header, parent, false);
               int missingId = R.id.count;
               TextView countView = (TextView)ViewBindings.findChildViewById(view, R.id.count);
               if (countView != null) {
                  missingId = R.id.name;
                  TextView nameView = (TextView)ViewBindings.findChildViewById(view, R.id.name);
                  if (nameView != null) {
                     LinearLayout layout = (LinearLayout)view;
                     ItemBinding binding = new ItemBinding(layout, countView, nameView, 11);
                     return new DepartmentHeaderHolder(binding);
                  }
               }

               String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
               throw new NullPointerException(message);
            }

            h1_2 result;
            // Every view type other than 0 or 1 builds a product card, so type 2 from c lands
            // here.
            if (viewType != 1) {
               View view = inflater.inflate(R.layout.item_inventory, parent, false);
               int missingId = R.id.badge;
               TextView badgeView = (TextView)ViewBindings.findChildViewById(view, R.id.badge);
               if (badgeView != null) {
                  missingId = R.id.expiry;
                  TextView expiryView = (TextView)ViewBindings.findChildViewById(view, R.id.expiry);
                  if (expiryView != null) {
                     missingId = R.id.front_photo;
                     ShapeableImageView photoView = (ShapeableImageView)ViewBindings.findChildViewById(view, R.id.front_photo);
                     if (photoView != null) {
                        missingId = R.id.meta;
                        TextView metaView = (TextView)ViewBindings.findChildViewById(view, R.id.meta);
                        if (metaView != null) {
                           missingId = R.id.minus;
                           ImageButton minusButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.minus);
                           if (minusButton != null) {
                              missingId = R.id.plus;
                              ImageButton plusButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.plus);
                              if (plusButton != null) {
                                 missingId = R.id.price;
                                 TextView priceView = (TextView)ViewBindings.findChildViewById(view, R.id.price);
                                 if (priceView != null) {
                                    missingId = R.id.title;
                                    TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                                    if (titleView != null) {
                                       missingId = R.id.units;
                                       TextView unitsView = (TextView)ViewBindings.findChildViewById(view, R.id.units);
                                       if (unitsView != null) {
                                          MaterialCardView card = (MaterialCardView)view;
                                          ProductCardBinding binding = new ProductCardBinding(card, badgeView, expiryView, photoView, metaView,
                                                minusButton, plusButton, priceView, titleView, unitsView);
                                          InventoryItemHolder holder = new InventoryItemHolder(binding);
                                          result = holder;
                                          // Listener codes: 0 for minus, 1 for plus, 2 for the
                                          // units text and 3 for a tap anywhere on the card.
                                          ProductCardBinding holderBinding = holder.binding;
                                          holderBinding.minus.setOnClickListener(new InventoryClickListener(this, holder, 0));
                                          ((ImageButton)holderBinding.plus)
                                                .setOnClickListener(new InventoryClickListener(this, holder, 1));
                                          holderBinding.units.setOnClickListener(new InventoryClickListener(this, holder, 2));
                                          ((MaterialCardView)holderBinding.root)
                                                .setOnClickListener(new InventoryClickListener(this, holder, 3));
                                          return result;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
               throw new NullPointerException(message);
            }

            // View type 1: the inflated root is itself the TextView, and TextBinding uses it as
            // both root and label. A null inflate result throws with the message rootView.
            View view = inflater.inflate(R.layout.item_category_header, parent, false);
            if (view == null) {
               throw new NullPointerException("rootView");
            }

            TextView headerView = (TextView)view;
            TextBinding binding = new TextBinding(8, headerView, headerView, false);
            result = new CategoryHeaderHolder(binding);
            return result;
         }
         default: {
            // Order rows are built for any mode other than 0 or 1, which matches the default
            // branch in e.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_row, parent, false);
            int missingId = R.id.actions;
            LinearLayout actionsLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.actions);
            if (actionsLayout != null) {
               missingId = R.id.amount;
               TextView amountView = (TextView)ViewBindings.findChildViewById(view, R.id.amount);
               if (amountView != null) {
                  missingId = R.id.badge;
                  TextView badgeView = (TextView)ViewBindings.findChildViewById(view, R.id.badge);
                  if (badgeView != null) {
                     missingId = R.id.countdown;
                     TextView countdownView = (TextView)ViewBindings.findChildViewById(view, R.id.countdown);
                     if (countdownView != null) {
                        missingId = R.id.icon;
                        ImageView iconView = (ImageView)ViewBindings.findChildViewById(view, R.id.icon);
                        if (iconView != null) {
                           missingId = R.id.icon_background;
                           FrameLayout iconBackground = (FrameLayout)ViewBindings.findChildViewById(view, R.id.icon_background);
                           if (iconBackground != null) {
                              missingId = R.id.items;
                              TextView itemsView = (TextView)ViewBindings.findChildViewById(view, R.id.items);
                              if (itemsView != null) {
                                 missingId = R.id.primary_button;
                                 MaterialButton primaryButton = (MaterialButton)ViewBindings.findChildViewById(view,
                                       R.id.primary_button);
                                 if (primaryButton != null) {
                                    missingId = R.id.secondary_button;
                                    MaterialButton secondaryButton = (MaterialButton)ViewBindings.findChildViewById(view,
                                          R.id.secondary_button);
                                    if (secondaryButton != null) {
                                       missingId = R.id.subtitle;
                                       TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, R.id.subtitle);
                                       if (subtitleView != null) {
                                          missingId = R.id.title;
                                          TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                                          if (titleView != null) {
                                             MaterialCardView card = (MaterialCardView)view;
                                             // The binding starts empty and is filled field by
                                             // field. e and bindAcceptWindow read every one of
                                             // these fields, so each assignment is needed before
                                             // the holder is bound.
                                             OrderRowBinding binding = new OrderRowBinding(0);
                                             binding.root = card;
                                             binding.actions = actionsLayout;
                                             binding.amount = amountView;
                                             binding.badge = badgeView;
                                             binding.countdown = countdownView;
                                             binding.icon = iconView;
                                             binding.iconBackground = iconBackground;
                                             binding.items = itemsView;
                                             binding.primaryButton = primaryButton;
                                             binding.secondaryButton = secondaryButton;
                                             binding.subtitle = subtitleView;
                                             binding.title = titleView;
                                             CardViewHolder2 holder = new CardViewHolder2(binding);
                                             // Listener codes: 0 for a tap on the card, 1 for the
                                             // primary button and 2 for the secondary button.
                                             OrderRowBinding holderBinding = holder.binding;
                                             ((MaterialCardView)holderBinding.root)
                                                   .setOnClickListener(new OrderRowClickListener(this, holder, 0));
                                             ((MaterialButton)holderBinding.primaryButton)
                                                   .setOnClickListener(new OrderRowClickListener(this, holder, 1));
                                             ((MaterialButton)holderBinding.secondaryButton)
                                                   .setOnClickListener(new OrderRowClickListener(this, holder, 2));
                                             return holder;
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

            // Same error path as the other layouts: the message names the first required child
            // that was not found.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
         }
      }
   }
}
