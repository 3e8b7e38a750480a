/*
 * Hosts the sales history. It inflates the layout, sets up the toolbar against the fragment
 * container and, on first creation only, puts a new SalesFragment into that container.
 */
package com.brirora.shop

import android.os.Bundle

import androidx.activity.enableEdgeToEdge

import app.shop.DialogUtils

import com.brirora.shop.databinding.ActivitySalesBinding

/** The sales history screen: a toolbar over [SalesFragment]. */
class SalesActivity : ShopActivity() {

    lateinit var binding: ActivitySalesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivitySalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogUtils.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.fragmentContainer,
        )
        setTitle(R.string.nav_sales)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // commit schedules the replacement rather than running it at once, so the fragment may
            // not be attached yet when this call returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SalesFragment())
                .commit()
        }
    }
}
