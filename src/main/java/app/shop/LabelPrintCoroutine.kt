/*
 * Extension helpers that pass a photo path to storePhoto, fixing the FRONT or INGREDIENTS slot.
 */
package app.shop

suspend fun ProductEntryViewModel.storeFrontPhoto(sourcePath: String) {
    storePhoto(context, PhotoSlot.FRONT, sourcePath)
}

suspend fun ProductEntryViewModel.storeIngredientsPhoto(sourcePath: String) {
    storePhoto(context, PhotoSlot.INGREDIENTS, sourcePath)
}
