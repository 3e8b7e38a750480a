package com.brirora.shop

/** A picked contact: its display name and phone number. */
data class PickedContact(val name: String, val phone: String)
