package app.shop

import android.widget.Toast
import com.brirora.shop.Membership
import com.brirora.shop.R
import com.brirora.shop.ShopStaff
import com.brirora.shop.StaffActivity
import kotlinx.coroutines.CoroutineScope

/** Launched by the staff screen's invite dialog: [member] with its two capability choices. */
class StaffInviteCoroutine(
    private val activity: StaffActivity,
    private val member: Membership,
    private val canSeeCost: Boolean,
    private val canSeeReports: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.inviteStaff(member, canSeeCost, canSeeReports)
}

/** [StaffActivity] body of inviteStaff (failure toast + rows refresh). */
private suspend fun StaffActivity.inviteStaff(member: Membership, canSeeCost: Boolean, canSeeReports: Boolean) {
    val invited = ShopStaff.setCapabilities(this, member, canSeeCost, canSeeReports)
    if (!invited) Toast.makeText(this, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
    // The rows refresh after both success and failure. A failed invite only adds the toast.
    refresh()
}
