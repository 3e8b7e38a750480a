package app.shop

import android.content.Intent
import android.widget.Toast
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import com.brirora.shop.SplashActivity
import kotlinx.coroutines.flow.collectLatest

internal class SettingsActionJob(private val activity: SettingsActivity, private val kind: Int) {
    suspend fun run() = when (kind) {
        0 -> {
            ShopStaff.countStaff(activity)
            Toast.makeText(activity, R.string.settings_left_shop, Toast.LENGTH_LONG).show()
            // Clearing the task stops Back from returning to settings after leaving the shop.
            activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }

        else -> ShopRepository.claimStateRef.collectLatest { state ->
            activity.renderClaimState(state)
        }
    }
}
