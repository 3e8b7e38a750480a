/*
 * Declares three stock levels: IN_STOCK, LOW and OUT.
 */
package com.brirora.shop

enum class StockLevel { IN_STOCK, LOW, OUT }
