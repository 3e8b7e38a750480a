package com.brirora.shop

/** One step of the bootstrap sweep. */
data class BootstrapStep(val step: Int, val collection: String, val pageSize: Int, val unlocksBilling: Boolean)
