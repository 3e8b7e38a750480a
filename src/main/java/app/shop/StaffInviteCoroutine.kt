package app.shop

import android.widget.Toast
import com.brirora.shop.R
import com.brirora.shop.StaffActivity

/** [StaffActivity] body of inviteStaff (failure toast + rows refresh). */
private suspend fun StaffActivity.inviteStaff(member: Membership, inviteEmail: Boolean, notifyByEmail: Boolean) {
    val invited = ShopStaff.updateMember(this, member, inviteEmail, notifyByEmail)
    if (!invited) Toast.makeText(this, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
    // The rows refresh after both success and failure. A failed invite only adds the toast.
    refresh()
}
