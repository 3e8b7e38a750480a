// Stand-in for Firebase Storage's Kotlin extension storageMetadata (firebase-storage, not served here):
// builds a StorageMetadata in a block.
package com.google.firebase.storage

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata {
    val builder = StorageMetadata.Builder()
    builder.init()
    return builder.build()
}
