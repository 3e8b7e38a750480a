package com.brirora.shop

/** The outcome of redeeming an invite. */
enum class RedeemVerdict { Allowed, NoSuchInvite, AlreadyUsed, Expired, NotYourNumber }
