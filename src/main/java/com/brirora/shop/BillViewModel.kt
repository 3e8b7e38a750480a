/*
 * Holds a point-of-sale bill whose cart lines, payment mode, customer and saving flag all live in
 * the SavedStateHandle. The cart is kept twice: as a LiveData list and as a JSON string under
 * KEY_CART. Every cart edit goes through update, which keeps the two copies in step. The other
 * values are read straight from getLiveData. complete hands the cart to the repository, then
 * clears it on success; the saving flag is reset on success or on InsufficientStockException.
 */
package com.brirora.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the cart, payment mode and customer in the SavedStateHandle, so they survive
 * screen rotation and the process being killed.
 */
class BillViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * The cart is rebuilt from the saved JSON; with nothing saved it decodes "[]" to an empty
     * list.
     */
    private val _lines = MutableLiveData(decode(state.get<String>(KEY_CART) ?: "[]"))
    val lines: LiveData<List<CartLine>> = _lines
    val paymentModeName: LiveData<String> = state.getLiveData(KEY_PAYMENT, PaymentMode.CASH.name)
    val customerId: LiveData<String?> = state.getLiveData(KEY_CUSTOMER)
    val saving: LiveData<Boolean> = state.getLiveData(KEY_SAVING, false)

    init {
        // A restored "saving" flag belongs to a save that no longer runs.
        state[KEY_SAVING] = false
    }

    /**
     * Sums lineTotal over the lines, so an empty cart gives 0.0.
     */
    val total: Double get() = _lines.value.orEmpty().sumOf { it.lineTotal }
    val paymentMode: PaymentMode get() = PaymentMode.valueOf(state[KEY_PAYMENT] ?: PaymentMode.CASH.name)

    fun setPaymentMode(mode: PaymentMode) {
        state[KEY_PAYMENT] = mode.name
        // The customer is cleared for every mode other than CREDIT, so a customer stays attached
        // only to credit sales.
        if (mode != PaymentMode.CREDIT) state[KEY_CUSTOMER] = null
    }

    fun setCustomer(id: String?) { state[KEY_CUSTOMER] = id }

    fun lineFor(productId: String): CartLine? = _lines.value?.find { it.productId == productId }

    /** Adds the product (by default the unit's default quantity), or raises the quantity of its existing line. */
    fun add(product: InventoryItem, quantity: Long = product.unitType.defaultQuantity) {
        val existing = lineFor(product.id)
        // A new line ignores a zero or negative quantity and is capped at the unit's maxQuantity.
        if (existing == null) {
            if (quantity <= 0) return
            update(_lines.value.orEmpty() + CartLine(
                productId = product.id, name = product.label, unitType = product.unitType,
                quantity = quantity.coerceAtMost(product.unitType.maxQuantity), price = product.price, costPrice = product.costPrice,
            ))
        } else {
            // An existing line gets the summed quantity and is re-clamped by setQuantity; for
            // example, 3 plus -5 gives -2, which removes the line.
            setQuantity(product.id, existing.quantity + quantity)
        }
    }

    fun setQuantity(productId: String, quantity: Long) {
        // Clamp to the unit type's maximum quantity; zero or less drops the line.
        val maxQuantity = Shop.repository.findById(productId)?.unitType?.maxQuantity ?: Long.MAX_VALUE
        update(_lines.value.orEmpty().mapNotNull { line ->
            when {
                line.productId != productId -> line
                // Only the matching line is dropped; the other lines pass through unchanged.
                quantity <= 0 -> null
                else -> line.copy(quantity = quantity.coerceAtMost(maxQuantity))
            }
        })
    }

    fun remove(productId: String) = update(_lines.value.orEmpty().filterNot { it.productId == productId })

    /** Lines asking for more than is in stock. */
    fun overStockLines(): List<CartLine> = _lines.value.orEmpty().filter { line ->
        line.quantity > (Shop.repository.findById(line.productId)?.stock ?: 0L)
    }

    /**
     * Completion needs a non-empty cart, no line above stock, a customer when paying on CREDIT,
     * and no save in progress.
     */
    fun canComplete(): Boolean =
        _lines.value.orEmpty().isNotEmpty()
            && overStockLines().isEmpty()
            && (paymentMode != PaymentMode.CREDIT || customerId.value != null)
            && saving.value != true

    fun complete(onDone: (Sale) -> Unit, onError: (insufficientItemName: String) -> Unit) {
        val cart = _lines.value.orEmpty()
        // An empty cart returns at once, and neither callback runs.
        if (cart.isEmpty()) return
        // The flag is set before launching, so canComplete reports false while the sale is being
        // saved.
        state[KEY_SAVING] = true
        viewModelScope.launch {
            try {
                val sale = Shop.repository.completeSale(cart, paymentMode, customerId.value)
                // The cart is cleared only after completeSale returns a sale.
                update(emptyList())
                state[KEY_SAVING] = false
                onDone(sale)
            } catch (e: InsufficientStockException) {
                state[KEY_SAVING] = false
                onError(e.productName)
            }
        }
    }

    private fun update(lines: List<CartLine>) {
        // Both the observed list and the saved JSON are written here, so a restored cart matches
        // what was last shown.
        _lines.value = lines
        state[KEY_CART] = encode(lines)
    }

    private companion object {
        const val KEY_CART = "cart"
        const val KEY_PAYMENT = "payment"
        const val KEY_CUSTOMER = "customer"
        const val KEY_SAVING = "saving"

        /**
         * Writes the same keys that decode reads; renaming one side breaks restoring.
         */
        fun encode(lines: List<CartLine>): String = JSONArray().apply {
            lines.forEach { put(JSONObject().apply {
                put("productId", it.productId); put("name", it.name); put("unitType", it.unitType.name)
                put("quantity", it.quantity); put("price", it.price); put("costPrice", it.costPrice)
            }) }
        }.toString()

        /**
         * Each object must carry all six keys, because the org.json getters throw JSONException
         * when a key is missing.
         */
        fun decode(text: String): List<CartLine> {
            val array = JSONArray(text)
            return (0 until array.length()).map {
                val o = array.getJSONObject(it)
                CartLine(
                    productId = o.getString("productId"), name = o.getString("name"),
                    unitType = UnitType.valueOf(o.getString("unitType")),
                    quantity = o.getLong("quantity"), price = o.getDouble("price"), costPrice = o.getDouble("costPrice"),
                )
            }
        }
    }
}
