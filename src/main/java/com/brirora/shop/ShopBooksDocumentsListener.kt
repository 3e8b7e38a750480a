package com.brirora.shop

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Listener callback used by attachListeners: applies each delivered batch of
// documents for the collection on the IO dispatcher.
fun documentsListener(context: Context, collection: String): (List<BooksDoc>) -> Unit =
    { docs -> ShopBooks.scope?.launch(Dispatchers.IO) { ShopBooks.apply(context, collection, docs) } }
