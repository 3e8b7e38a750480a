package com.brirora.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class PurchaseViewModel(private val state: SavedStateHandle) : ViewModel() {

    /** The lines being bought on the current sheet, restored from the saved state. */
    private val _lines = MutableLiveData(decode(state[KEY_LINES] ?: "[]"))
    val lines: LiveData<List<PurchaseLine>> = _lines

    /**
     * Backed by the saved state, so the chosen supplier survives process death.
     */
    val supplierId: LiveData<String?> = state.getLiveData(KEY_SUPPLIER)
    val saving: LiveData<Boolean> = state.getLiveData(KEY_SAVING, false)

    /**
     * Recomputed on every read; an empty sheet totals 0.0.
     */
    val total: Double get() = _lines.value.orEmpty().sumOf { it.lineTotal }

    init {
        // A save in flight does not survive process death, so a restored flag is cleared.
        state[KEY_SAVING] = false
    }

    fun setSupplier(id: String?) {
        state[KEY_SUPPLIER] = id
    }

    /**
     * put keeps one line per product, so the first match is the only one.
     */
    fun lineFor(productId: String): PurchaseLine? = _lines.value.orEmpty().find { it.productId == productId }

    /** Adds a line, or replaces the one already on the sheet for the same product. */
    fun put(line: PurchaseLine) {
        val lines = _lines.value.orEmpty()
        // Replacing in place keeps the line's position on the sheet and keeps at most one line per
        // product.
        val next = if (lines.any { it.productId == line.productId }) {
            lines.map { if (it.productId == line.productId) line else it }
        } else {
            lines + line
        }
        update(next)
    }

    fun remove(productId: String) = update(_lines.value.orEmpty().filterNot { it.productId == productId })

    fun save(billNumber: String, onDone: () -> Unit) {
        val lines = _lines.value.orEmpty()
        // An empty sheet saves nothing, and onDone is not called.
        if (lines.isEmpty()) return
        state[KEY_SAVING] = true
        viewModelScope.launch {
            Shop.repository.savePurchase(supplierId.value, billNumber, lines)
            // Through update() so a death right after a save doesn't bring the lines back.
            update(emptyList())
            state[KEY_SAVING] = false
            // Runs only after the lines are cleared and the saving flag is reset.
            onDone()
        }
    }

    /** Keeps the saved snapshot in step with the list. */
    private fun update(lines: List<PurchaseLine>) {
        _lines.value = lines
        state[KEY_LINES] = encode(lines)
    }

    private companion object {
        const val KEY_LINES = "lines"
        const val KEY_SUPPLIER = "supplier"
        const val KEY_SAVING = "saving"

        fun encode(lines: List<PurchaseLine>): String = JSONArray().apply {
            lines.forEach {
                put(
                    JSONObject()
                        .put("productId", it.productId)
                        .put("name", it.name)
                        .put("unitType", it.unitType.name)
                        .put("quantity", it.quantity)
                        .put("costPrice", it.costPrice),
                )
            }
        }.toString()

        /**
         * Inverse of encode, so the keys must match, and unitType is stored by enum name: renaming
         * a UnitType constant makes restoring an older snapshot throw.
         */
        fun decode(text: String): List<PurchaseLine> = JSONArray(text).let { array ->
            (0 until array.length()).map { i ->
                array.getJSONObject(i).run {
                    PurchaseLine(
                        productId = getString("productId"),
                        name = getString("name"),
                        unitType = UnitType.valueOf(getString("unitType")),
                        quantity = getLong("quantity"),
                        costPrice = getDouble("costPrice"),
                    )
                }
            }
        }
    }
}
