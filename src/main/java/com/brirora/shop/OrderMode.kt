/*
 * How an order is fulfilled: picked up by the customer or delivered.
 */
package com.brirora.shop

enum class OrderMode { PICKUP, DELIVERY }
