package com.brirora.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.shop.SubscriptionManager
import com.brirora.shop.databinding.SheetSubscriptionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet explaining why an action was refused for lack of an active
 * subscription, with a button that opens [SubscriptionActivity].
 */
class SubscriptionRefusalSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ui = SheetSubscriptionBinding.inflate(inflater, container, false)

        // A missing argument falls back to BILL. valueOf throws on any name that is not a Refusal
        // constant, so create the sheet with of().
        val refusal = Refusal.valueOf(requireArguments().getString(ARG_REFUSAL, "BILL"))
        // Only NOT_PURCHASED counts as fresh; EXPIRED and UNKNOWN get the recharge wording.
        val fresh = SubscriptionManager.getStatus(requireContext()) == SubscriptionStatus.NOT_PURCHASED

        ui.title.setText(refusal.title(fresh))
        ui.body.setText(refusal.body(fresh))

        // Opens the subscription screen and closes the sheet.
        ui.rechargeButton.setText(if (fresh) R.string.subscription_start_plan else R.string.subscription_recharge)
        ui.rechargeButton.setOnClickListener {
            startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
            dismiss()
        }

        return ui.root
    }

    companion object {
        private const val ARG_REFUSAL = "refusal"
        const val TAG = "subscription_refusal"

        /**
         * The refusal goes into the arguments so it survives the fragment being recreated.
         */
        fun of(refusal: Refusal): SubscriptionRefusalSheet =
            SubscriptionRefusalSheet().apply {
                arguments = Bundle().apply { putString(ARG_REFUSAL, refusal.name) }
            }
    }
}
