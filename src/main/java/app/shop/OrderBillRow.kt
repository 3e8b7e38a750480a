/*
 * Holds five untyped fields whose meaning depends on how the object was filled. The four-argument
 * constructor stores view-model producers that the lazy value uses, and inflate stores the bill
 * row's card and four text views. The order queries read viewModelClass as the AppDatabase, and
 * buildStreamSpec reads the fields as stream properties. Every member casts the fields to the type
 * it needs, so each member only works on an object filled to match it. The companion also converts
 * fulfillment types and order statuses to and from exact upper-case names.
 */
package app.shop

import android.os.CancellationSignal
import android.util.Range
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.camera.CameraHelpers
import app.collection.ArrayMap2
import app.collection.KeySetView
import app.core.DynamicRangeInfo
import app.callbacks.PriceFormatter
import app.core.ViewModelTagHolder2
import app.data.DbUtil
import app.exec.CursorColumns
import app.future.CallbackRunner
import app.future.Functions
import app.output.OutConfigPair
import app.query.CoroutinesRoom
import app.room.AppDatabase
import app.room.RoomQuery
import app.shop.sync.ChunkedFetcher
import app.stream.CameraHandle
import app.stream.StreamConfig
import app.stream.SurfaceStreamSpec
import app.surface.ConsumerLink
import app.surface.SurfaceLink
import app.util.ViewFinder
import com.brirora.shop.R
import com.google.android.material.card.MaterialCardView
import kotlin.reflect.KClass

/**
 * As a Lazy, the view model is built on the first read of value and that same instance is returned
 * on every later read.
 */
class OrderBillRow : Lazy<Any> {
    // These fields are shared by the view-model lazy, the bill row views, the order queries and the stream spec builder.
    var cachedViewModel: Any? = null
    var viewModelClass: Any? = null
    var storeProducer: Any? = null
    var factoryProducer: Any? = null
    var extrasProducer: Any? = null

    /**
     * The producers are only stored here; none of them is invoked until value is first read.
     */
    constructor(viewModelClass: KClass<*>, storeProducer: () -> ViewModelStore, factoryProducer: () -> ViewModelProvider.Factory, extrasProducer: () -> CreationExtras) {
        this.viewModelClass = viewModelClass
        this.storeProducer = storeProducer
        this.factoryProducer = factoryProducer
        this.extrasProducer = extrasProducer
    }

    /**
     * Leaves every field null; inflate uses this and then fills the fields with views.
     */
    constructor()

    @Suppress("UNCHECKED_CAST")
    override val value: Any
        get() {
            // A non-null cache skips creation, so the producers run at most once per successful
            // creation.
            var viewModel = cachedViewModel as ViewModel?
            if (viewModel == null) {
                // The factory, store and extras are produced fresh on this first access and handed
                // to ViewModelTagHolderFactory, which resolves the instance for the class.
                val factory = (factoryProducer as () -> ViewModelProvider.Factory).invoke()
                val store = (storeProducer as () -> ViewModelStore).invoke()
                val provider = ViewModelTagHolderFactory(store, factory, (extrasProducer as () -> CreationExtras).invoke())
                val modelClass = (viewModelClass as KClass<*>).java
                viewModel = provider.get(modelClass)
                cachedViewModel = viewModel
            }
            return viewModel!!
        }

    override fun isInitialized(): Boolean {
        // This becomes true after the first read of value, and it is also true for inflated rows
        // because inflate stores the title view in cachedViewModel.
        return cachedViewModel != null
    }

    suspend fun findOrderById(id: String): Any? {
        // One bound argument, the order id at index 1, runs through CoroutinesRoom with a fresh
        // CancellationSignal against the database held in viewModelClass.
        val query = RoomQuery.acquire(1, "SELECT * FROM online_orders WHERE id = ?")
        query.bindString(1, id)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(viewModelClass as AppDatabase, signal, OrderQueryTask(this, query, 4))
    }

    /**
     * Fills, in place, each list in target with the items whose orderId equals that list's key.
     * Rows for ids that are not keys are ignored.
     */
    fun loadItemsByOrder(target: ArrayMap2<String, ArrayList<OnlineOrderItem>>) {
        val keys = target.keys as KeySetView
        val backingMap = keys.map
        if (backingMap.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks.
        if (target.mapSize > 999) {
            // Each chunk comes back through this same method, so it passes the same empty check
            // and query path.
            ChunkedFetcher.fetchInChunks(target) { chunk -> loadItemsByOrder(chunk) }
            return
        }
        val stringBuilder = PriceFormatter.builderOf("SELECT `id`,`orderId`,`productId`,`name`,`unitType`,`quantity`,`price` FROM `online_order_items` WHERE `orderId` IN (")
        // size serves as both the placeholder count and the argument count. With 3 keys the
        // statement ends in an IN list for 3 values, and indices 1 to 3 are bound below.
        val size = backingMap.mapSize
        ViewFinder.appendPlaceholders(size, stringBuilder)
        val query = RoomQuery.acquire(size, stringBuilder.append(")").toString())
        // Statement arguments are 1-based, and keys are bound in the key set's iteration order.
        var argIndex = 1
        keys.forEach { key ->
            val stmtIndex = argIndex++
            query.bindString(stmtIndex, key as String)
        }
        val cursor = DbUtil.query(viewModelClass as AppDatabase, query, false)
        try {
            val orderIdColumn = CursorColumns.getColumnIndex(cursor, "orderId")
            // If the result has no orderId column, target is left unchanged; the finally block
            // still closes the cursor.
            if (orderIdColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val items = target.get(cursor.getString(orderIdColumn)) ?: continue
                // Columns are read by fixed position 0 to 6, matching the order of the SELECT
                // list; orderIdColumn is used only to find the target list.
                val itemId = cursor.getLong(0)
                val orderId = cursor.getString(1)
                // productId is the only nullable column read here.
                val productId = if (cursor.isNull(2)) {
                    null
                } else {
                    cursor.getString(2)
                }
                val name = cursor.getString(3)
                val unitValue = cursor.getString(4)
                // Any text other than KG or PIECE throws. That aborts the rest of the load after
                // the cursor is closed, but items already added to earlier lists stay.
                val unitType = when (unitValue) {
                    "KG" -> UnitType.KG
                    "PIECE" -> UnitType.PIECE
                    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $unitValue")
                }
                val quantity = cursor.getLong(5)
                val price = cursor.getDouble(6)
                items.add(OnlineOrderItem(itemId, orderId, productId, name, unitType, quantity, price))
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * All absent required fields are gathered into one message rather than failing on the first.
     * With only viewModelClass and cachedViewModel null, it reads "Missing required properties:
     * resolution zslDisabled". extrasProducer is not required and may be null.
     */
    fun buildStreamSpec(): SurfaceStreamSpec {
        var missing = if (viewModelClass == null) {
            " resolution"
        } else {
            ""
        }
        if (storeProducer == null) {
            missing = missing + " dynamicRange"
        }
        if (factoryProducer == null) {
            missing = PriceFormatter.join(missing, " expectedFrameRateRange")
        }
        if (cachedViewModel == null) {
            missing = PriceFormatter.join(missing, " zslDisabled")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // Each field is cast to the stream type it stands for: size, dynamic range, frame-rate
        // range, stream config and the zsl flag.
        return SurfaceStreamSpec(viewModelClass as Size?, storeProducer as DynamicRangeInfo?, factoryProducer as Range<*>?, extrasProducer as StreamConfig?, cachedViewModel as Boolean?)
    }

    fun linkConsumer(primaryCamera: CameraHandle, secondaryCamera: CameraHandle, primaryInput: SurfaceLink, secondaryInput: SurfaceLink, entry: Map.Entry<OutConfigPair, SurfaceLink>) {
        val newConsumer = entry.value
        // Preview and recording info each pair an input's resolution with its output's crop,
        // rotation and mirroring. The camera is passed only when that input has a camera
        // transform.
        val previewEisInfo = ViewModelTagHolder2(
            primaryInput.spec.resolution,
            entry.key.primary.cropRect,
            if (primaryInput.hasCameraTransform) primaryCamera else null,
            entry.key.primary.rotationDegrees,
            entry.key.primary.mirroring
        )
        val recordingEisInfo = ViewModelTagHolder2(
            secondaryInput.spec.resolution,
            entry.key.secondary.cropRect,
            if (secondaryInput.hasCameraTransform) secondaryCamera else null,
            entry.key.secondary.rotationDegrees,
            entry.key.secondary.mirroring
        )
        val format = entry.key.primary.format
        // The checks run before linked is set, so a failed check leaves the consumer unlinked, and
        // a second successful call is refused with the message shown.
        ViewFinder.checkMainThread()
        newConsumer.checkNotClosed()
        ViewFinder.checkState("Consumer can only be linked once.", !newConsumer.linked)
        newConsumer.linked = true
        val settable = newConsumer.settableSurface
        // When the consumer's surface future completes, ConsumerLink continues with the settable
        // surface, the primary format and both info objects, on the executor from
        // CameraHelpers.directExecutor().
        val future = Functions.transformAsync(settable.surfaceFuture(), ConsumerLink(newConsumer, settable, format, previewEisInfo, recordingEisInfo), CameraHelpers.directExecutor())
        val captureEventCallback = ProductPhotoDao(5, this, newConsumer, false)
        val executor = CameraHelpers.directExecutor()
        // The completion listener runs the ProductPhotoDao callback, which is given this row and
        // the consumer.
        future.addListener(CallbackRunner(0, future, captureEventCallback), executor)
    }

    companion object {
        @JvmStatic
        fun fulfillmentToString(dao: OrderBillRow, type: FulfillmentType): String {
            return when (type) {
                FulfillmentType.PICKUP -> "PICKUP"
                FulfillmentType.DELIVERY -> "DELIVERY"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $type")
            }
        }

        @JvmStatic
        fun fulfillmentFromString(dao: OrderBillRow, value: String): FulfillmentType {
            // Matching is exact and case-sensitive, so "pickup" throws.
            return when (value) {
                "PICKUP" -> FulfillmentType.PICKUP
                "DELIVERY" -> FulfillmentType.DELIVERY
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
        }

        @JvmStatic
        fun statusToString(dao: OrderBillRow, status: OrderStatus): String {
            return when (status) {
                OrderStatus.NEW -> "NEW"
                OrderStatus.ACCEPTED -> "ACCEPTED"
                OrderStatus.READY -> "READY"
                OrderStatus.DELIVERED -> "DELIVERED"
                OrderStatus.CANCELLED -> "CANCELLED"
                OrderStatus.EXPIRED -> "EXPIRED"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $status")
            }
        }

        @JvmStatic
        fun statusFromString(dao: OrderBillRow, value: String): OrderStatus {
            // Only the six exact upper-case names are accepted, in any order of checks; "new"
            // throws.
            return when (value) {
                "DELIVERED" -> OrderStatus.DELIVERED
                "ACCEPTED" -> OrderStatus.ACCEPTED
                "CANCELLED" -> OrderStatus.CANCELLED
                "EXPIRED" -> OrderStatus.EXPIRED
                "NEW" -> OrderStatus.NEW
                "READY" -> OrderStatus.READY
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): OrderBillRow {
            // The row is inflated without attaching it to parent, so the caller decides when to
            // add it.
            val root = inflater.inflate(R.layout.view_bill_row, parent, false)
            val amountID = R.id.amount
            val amount = ViewFinder.findChildViewById(root, amountID) as TextView?
            if (amount == null) {
                // A missing view fails with its resource name, and the lookups stop at the first
                // one absent in the order amount, badge, subtitle, title.
                val missingId = root.resources.getResourceName(amountID)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val badgeID = R.id.badge
            val badge = ViewFinder.findChildViewById(root, badgeID) as TextView?
            if (badge == null) {
                val missingId = root.resources.getResourceName(badgeID)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val subtitleID = R.id.subtitle
            val subtitle = ViewFinder.findChildViewById(root, subtitleID) as TextView?
            if (subtitle == null) {
                val missingId = root.resources.getResourceName(subtitleID)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val titleID = R.id.title
            val title = ViewFinder.findChildViewById(root, titleID) as TextView?
            if (title == null) {
                val missingId = root.resources.getResourceName(titleID)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The fields are reused to hold the views: card, amount, badge, subtitle and title, in
            // that order.
            val row = OrderBillRow()
            row.viewModelClass = root as MaterialCardView
            row.storeProducer = amount
            row.factoryProducer = badge
            row.extrasProducer = subtitle
            row.cachedViewModel = title
            return row
        }
    }
}
