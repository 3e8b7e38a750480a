// Library code (and uncalled copies) that R8 merged into ShopHelpers: moved out unchanged, not built;
// the real libraries are on the class path (the removed copies of com code: sharedInstance (a ShopRepository2), the location delivery now in CurrentLocation, setSyncEnabled now in AppSettings, bindBillRow now HomeFragment's bindBill, statusSymbol).
    // from (file header)
import android.location.Location
import android.view.View
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
var sharedInstance: ShopRepository2? = null
    // from fun deliverLocation(
fun deliverLocation(
    done: Ref.BooleanRef,
    callback: Ref.ObjectRef<() -> Unit>,
    best: Ref.ObjectRef<Location?>,
    onResult: LocationResultHandler,
    // The done flag makes delivery happen only once. The stored callback runs before the result is
    // reported.
    if (done.element) return
    done.element = true
    callback.element()
    val fix = best.element
    // from onResult(
    onResult(
        when {
            fix == null -> NoFix
            // A fix within 100 m is accepted. A worse best fix is reported as TooVague, carrying
            // its accuracy.
            fix.accuracy <= 100.0 -> LocationFix(
                lat = fix.latitude,
                lng = fix.longitude,
                accuracyM = fix.accuracy.toDouble(),
            else -> TooVague(fix.accuracy.toDouble())
        },
    // from fun onLocationUpdate(
fun onLocationUpdate(
    best: Ref.ObjectRef<Location?>,
    done: Ref.BooleanRef,
    callback: Ref.ObjectRef<() -> Unit>,
    onResult: LocationResultHandler,
    fresh: Location,
) {
    // A fix without accuracy cannot be compared, so it is ignored. The fix kept is the most
    // accurate so far, and that is the one delivered.
    if (!fresh.hasAccuracy()) return
    val current = best.element
    if (current == null || fresh.accuracy < current.accuracy) best.element = fresh
    if (fresh.accuracy <= 100.0) {
        deliverLocation(done, callback, best, onResult)
    // from fun setSyncEnabled(context: Context, enabled: Boolean)
fun setSyncEnabled(context: Context, enabled: Boolean) {
    context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("sync_enabled", enabled)
        .apply()
    // The preference is saved even when there is no sync scope, and then nothing else changes.
    val scope = ShopSync.syncScope ?: return
    if (ShopSync.isSyncEnabled(context)) {
        // Turning sync on records the time it was enabled and clears the last sync error.
        ShopSync.prefs(context).edit()
            .putLong("sync_enabled_at", System.currentTimeMillis())
            .remove("last_sync_error").apply()
        // Turning sync off drops the order listener and the poll job and clears their references.
        // Sync and the order inbox restart in both branches.
        BackupScheduler.orderListener?.remove()
        BackupScheduler.orderListener = null
        BackupScheduler.orderPollJob?.cancel()
        BackupScheduler.orderPollJob = null
    ShopSync.startSync(context, scope)
    BackupScheduler.resetOrderInbox(context, scope)
    // from fun bindBillRow(row: OrderBillRow, bill: SaleWithItems, context: Context)
fun bindBillRow(row: OrderBillRow, bill: SaleWithItems, context: Context) {
    val mode = row.mode
    val title = row.title
    val subtitle = row.subtitle
    val amount = row.amount
    val sale = bill.sale
    title.text = context.getString(R.string.bill_row_title, sale.title)
    subtitle.text = listOf(
        SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(Date(sale.createdAt)),
        context.resources.getQuantityString(
            R.plurals.item_count,
            sale.itemCount,
            sale.itemCount,
        ),
    ).joinToString(" · ")
    amount.text = formatRupees(sale.total)
    amount.setTextColorRes(if (sale.mode == PaymentMode.CREDIT) R.color.danger else R.color.success)
    mode.visibility = View.VISIBLE
    mode.text = when (sale.mode) {
        PaymentMode.CASH -> "Cash"
        PaymentMode.UPI -> "UPI"
        PaymentMode.CREDIT -> "Credit (khata)"
    // from val (fg, bg) = when (sale.mode)
    val (fg, bg) = when (sale.mode) {
        PaymentMode.CASH -> R.color.success to R.color.success_tint
        PaymentMode.UPI -> R.color.brand_dark to R.color.brand_tint
        PaymentMode.CREDIT -> R.color.warning to R.color.warning_tint
    mode.setTextColor(ContextCompat.getColor(context, fg))
    mode.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bg))
    // from fun statusSymbol(source: LookupSource): String = when (source)
fun statusSymbol(source: LookupSource): String = when (source) {
    LookupSource.LOCAL -> "\u2713"
    LookupSource.OPEN_FOOD_FACTS -> "\u2717"
    LookupSource.BARCODE_LOOKUP_COM -> "!"
    LookupSource.NOT_FOUND -> "\u2013"
