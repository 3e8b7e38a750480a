package com.brirora.shop

/** A backup did not restore. */
class RestoreFailedException(message: String) : Exception(message)
