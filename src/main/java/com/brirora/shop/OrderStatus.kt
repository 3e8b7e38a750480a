/*
 * Order lifecycle states; only NEW orders show an acceptance countdown.
 */
package com.brirora.shop

enum class OrderStatus { NEW, ACCEPTED, READY, DELIVERED, CANCELLED, EXPIRED }
