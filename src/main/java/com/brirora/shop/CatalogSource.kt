package com.brirora.shop

/** Where a scan was answered from. */
enum class CatalogSource { SHOP, FIREBASE, OPEN_FOOD_FACTS }
