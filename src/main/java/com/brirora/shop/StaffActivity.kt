package com.brirora.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.shop.DialogClickHandler
import app.shop.MultiChoiceListener
import app.shop.StaffActions
import app.shop.StaffDialogClickListener
import app.shop.StaffInviteCoroutine
import app.shop.DialogUtils

import com.brirora.shop.databinding.ActivityListBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.launch

/**
 * The people who help in the shop ([ShopStaff]): members and the invites still held. The owner
 * invites, withdraws invites and removes staff.
 */
class StaffActivity : ShopActivity() {

    lateinit var binding: ActivityListBinding
    private val adapter = SimpleRowAdapter()

    /** Null until the first load finishes. */
    private var roster: ShopStaff.Roster? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogUtils.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.root,
        )
        setTitle(R.string.staff_title)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.header.visibility = View.VISIBLE
        binding.header.setText(R.string.staff_body)
        binding.emptyIcon.setImageResource(R.drawable.ic_people)
        binding.emptyTitle.setText(R.string.staff_title)
        binding.emptyBody.setText(R.string.staff_body)
        binding.fab.setText(R.string.staff_invite)
        binding.fab.setIconResource(R.drawable.ic_person_add)
        // Shown once the roster says this is the owner.
        binding.fab.visibility = View.GONE
        binding.fab.setOnClickListener { addSomeone() }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Loads the roster and the held invites again, then redraws. */
    fun refresh() {
        lifecycleScope.launch {
            val loaded = ShopStaff.roster(this@StaffActivity)
            val invites = ShopStaff.outstanding(this@StaffActivity)
            roster = loaded
            render(loaded, invites)
        }
    }

    private fun render(roster: ShopStaff.Roster, invites: List<ShopStaff.HeldInvite>) {
        val rows = mutableListOf<ListRow>()
        for (member in roster.members) {
            // Only the owner removes, and never themselves.
            val removable = roster.isOwner && !member.ownsShop
            rows += ListRow.Item(
                id = member.uid,
                title = member.name.ifBlank { member.phone },
                subtitle = member.phone,
                icon = R.drawable.ic_people,
                iconColor = R.color.brand,
                iconBackground = R.color.brand_tint,
                onClick = if (removable) ({ chooseCapabilities(member) }) else null,
            )
        }
        for (held in invites) {
            val name = held.name.ifBlank { held.invite.name }
            rows += ListRow.Item(
                id = "invite:" + held.invite.code,
                title = name,
                subtitle = held.invite.phone,
                extra = held.invite.code,
                icon = R.drawable.ic_person_add,
                actionIcon = if (roster.isOwner) R.drawable.ic_close else null,
                onAction = if (roster.isOwner) ({ StaffActions(this, held, 2).invoke() }) else null,
                onClick = { StaffActions(this, held, 1).invoke() },
            )
        }
        adapter.submitList(rows)
        binding.empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.fab.visibility = if (roster.isOwner) View.VISIBLE else View.GONE
    }

    /** Invites when the plan allows one more; otherwise says why, with a way to the plan. */
    private fun addSomeone() {
        val roster = roster ?: return
        when (roster.verdict) {
            AddVerdict.Allowed -> askForInvitee()
            AddVerdict.NotTheOwner -> Unit
            is AddVerdict.AtTheCap, AddVerdict.PlanEnded -> showPlanLimit()
        }
    }

    private fun askForInvitee() {
        val name = EditText(this).apply {
            hint = getString(R.string.staff_name_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        val phone = EditText(this).apply {
            hint = getString(R.string.customer_phone_hint)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val fields = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 16, 48, 0)
            addView(name)
            addView(phone)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.staff_invite)
            .setView(fields)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.staff_invite) { _, _ ->
                invite(name.text?.toString()?.trim().orEmpty(), phone.text?.toString()?.trim().orEmpty())
            }
            .show()
    }

    private fun invite(name: String, phone: String) {
        lifecycleScope.launch {
            when (val result = ShopStaff.invite(this@StaffActivity, name, phone)) {
                is ShopStaff.AddResult.Invited -> StaffActions(this@StaffActivity, ShopStaff.HeldInvite(result.invite, name), 1).invoke()
                is ShopStaff.AddResult.Refused -> showPlanLimit()
                ShopStaff.AddResult.Failed ->
                    Toast.makeText(this@StaffActivity, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
            }
            // The rows refresh whether the invite went out or not.
            refresh()
        }
    }

    /** What this staffer may see: cost prices and reports, saved together; or remove them. */
    private fun chooseCapabilities(member: Membership) {
        val checks = booleanArrayOf(member.canSeeCost, member.canSeeReports)
        MaterialAlertDialogBuilder(this)
            .setTitle(member.name.ifBlank { member.phone })
            .setMultiChoiceItems(
                arrayOf(getString(R.string.staff_can_see_cost), getString(R.string.staff_can_see_reports)),
                checks,
                MultiChoiceListener(checks),
            )
            .setNeutralButton(R.string.staff_remove, DialogClickHandler(3, this, member))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_save) { _, _ ->
                lifecycleScope.launch { StaffInviteCoroutine(this@StaffActivity, member, checks[0], checks[1]).invoke(this) }
            }
            .show()
    }

    /** The removal DialogClickHandler runs once the owner confirms it. */
    fun removeMember(member: Membership): () -> Unit = {
        lifecycleScope.launch {
            ShopStaff.remove(this@StaffActivity, member)
            refresh()
        }
    }

    /** The plan allows no more staff: recharge, or ask support. */
    private fun showPlanLimit() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.staff_title)
            .setMessage(R.string.staff_plan_limit)
            .setPositiveButton(R.string.subscription_recharge, StaffDialogClickListener(this, 0))
            // The support note exists first, so the support screen opens on it with the shop id written.
            .setNegativeButton(R.string.staff_support_subject, StaffDialogClickListener(this, 1))
            .show()
    }

    companion object {
        /** Read by the staff screen's Java listeners. */
        const val START_INDEX = 0


        fun intent(context: Context): Intent = Intent(context, StaffActivity::class.java)
    }
}
