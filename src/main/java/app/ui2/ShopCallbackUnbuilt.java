// Library code (and uncalled copies) that R8 merged into ShopCallback: moved out unchanged, not built;
// the real libraries are on the class path (kinds 6, 8, 10: copies; MoreFragment.kt, OrdersFragment.kt, ScannerActivity.kt hold them).
            case 0:
                /**
                 * Returns whether StringUtils.containsMatch finds this pattern in the target text;
                 * a null pattern fails checkNotNullParameter first.
                 */
                Pattern it = (Pattern) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return StringUtils.containsMatch((CharSequence) this.target, it);
            case 1:
                Throwable th = (Throwable) obj;
                SyncHandle handle = (SyncHandle) this.target;
                /**
                 * A null throwable means normal completion, which requires the future to be done
                 * already, else it throws.
                 */
                if (th == null) {
                    if (!handle.future.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else if (th instanceof CancellationException) {
                    // A cancellation cancels the future, and any other error completes it with its
                    // cause when there is one, else with the error itself.
                    handle.future.cancel(true);
                } else {
                    handle.future.completeExceptionally(th.getCause() != null ? th.getCause() : th);
                }
                return unit;
            case 6:
                MoreFragment moreFragment = (MoreFragment) this.target;
                MoreBinding moreBinding = moreFragment.binding;
                /**
                 * The binding must still be set; checkNotNull throws if it is null.
                 */
                Intrinsics.checkNotNull(moreBinding);
                SettingsRowBinding lowStockRow = (SettingsRowBinding) moreBinding.lowStockRow;
                Intrinsics.checkNotNull((List) obj);
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : (List) obj) {
                    InventoryItem inventoryItem2 = (InventoryItem) obj3;
                    // Low stock means stock at or below the reorder level, so an item with stock 3
                    // and level 3 counts; the badge shows how many match.
                    if (inventoryItem2.stock <= inventoryItem2.reorderLevel) {
                        arrayList3.add(obj3);
                    }
                }
                MoreFragment.bindBadge(moreFragment, lowStockRow, CollectionUtils.sortedWith(arrayList3, Comparisons.compareBy(ItemSortKeys.PRIMARY, ItemSortKeys.SECONDARY)).size());
                MoreBinding moreBinding2 = moreFragment.binding;
                Intrinsics.checkNotNull(moreBinding2);
                SettingsRowBinding expiryRow = (SettingsRowBinding) moreBinding2.expiryRow;
                int count = 0;
                /**
                 * Only items with stock above 0 count toward the expiry badge, and only in the
                 * EXPIRED or WITHIN_7_DAYS buckets; an empty list leaves the badge at 0.
                 */
                if (!((List) obj).isEmpty()) {
                    Iterator it2 = ((List) obj).iterator();
                    while (it2.hasNext()) {
                        InventoryItem inventoryItem3 = (InventoryItem) it2.next();
                        if (inventoryItem3.stock > 0L) {
                            ExpiryBucket expiryBucket = ShopManager.expiryBucket(inventoryItem3);
                            if (expiryBucket == ExpiryBucket.EXPIRED || expiryBucket == ExpiryBucket.WITHIN_7_DAYS) {
                                count++;
                                // A count past Int.MAX_VALUE wraps negative, which
                                // throwCountOverflow turns into an error instead of a wrong badge.
                                if (count < 0) {
                                    Collections.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                }
                MoreFragment.bindBadge(moreFragment, expiryRow, count);
                return unit;
            case 8:
                OrdersFragment ordersFragment = (OrdersFragment) this.target;
                Intrinsics.checkNotNull((List) obj);
                /**
                 * The new list is stored before refreshList, so both the list and the countdown
                 * task read the new orders.
                 */
                ordersFragment.orders = (List) obj;
                ordersFragment.refreshList();
                UiTask uiTask = ordersFragment.refreshRunnable;
                DetectTask detectTask = ordersFragment.binding;
                if (detectTask != null) {
                    FrameLayout frameLayout = (FrameLayout) detectTask.root;
                    if (frameLayout != null) {
                        // Removing before posting leaves one pending countdown task, so a second
                        // list arriving does not start a second once-a-second loop.
                        frameLayout.removeCallbacks(uiTask);
                        frameLayout.post(uiTask);
                    }
                }
                return unit;
            case 10:
                Intrinsics.checkNotNull((List) obj);
                Iterator it3 = ((List) obj).iterator();
                String string2 = null;
                while (true) {
                    // The first scan result whose raw value is non-null and not blank is taken;
                    // later ones are ignored, and with none the callback does nothing.
                    if (!it3.hasNext()) {
                        break;
                    }
                    String rawValue = ((ScanResult) it3.next()).result.rawValue();
                    if (rawValue != null && !StringUtils.isBlank(rawValue)) {
                        string2 = rawValue;
                        break;
                    }
                }
                if (string2 != null) {
                    ScannerActivity scannerActivity = (ScannerActivity) this.target;
                    // compareAndSet lets only the first accepted barcode finish the activity, even
                    // if more results arrive before it closes.
                    if (scannerActivity.analyzing.compareAndSet(false, true)) {
                        ActivityBinding activityBinding3 = scannerActivity.binding;
                        if (activityBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) activityBinding3.scanFrame).performHapticFeedback(3);
                        // -1 is RESULT_OK; the barcode and the current mode's enum name go back as
                        // extras.
                        scannerActivity.setResult(-1, new Intent().putExtra("barcode", string2).putExtra("mode", ((ScanMode) scannerActivity.modeState.getValue()).name()));
                        scannerActivity.finish();
                    }
                }
                return unit;
            case 14:
                CameraProvider cameraX = (CameraProvider) obj;
                CameraHolder cameraHolder = CameraHolder.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(cameraX, "cameraX");
                /**
                 * The provider and the application context are kept in the single CameraHolder
                 * instance, which is returned.
                 */
                cameraHolder.camera = cameraX;
                Context applicationContext = DbUtil.appContext((BaseShopActivity) this.target);
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(context)");
                cameraHolder.appContext = applicationContext;
                return cameraHolder;
            case 15:
                return ((CameraProvider) this.target).cameraInfo;
            case 16:
                /**
                 * A collection that holds itself prints "(this Collection)" for that element
                 * instead of recursing into its own string form.
                 */
                return obj == ((CollectionBase) this.target) ? "(this Collection)" : String.valueOf(obj);
