/*
 * Two member roles, OWNER and STAFF; Membership.ownsShop checks for OWNER.
 */
package com.brirora.shop

enum class MemberRole { OWNER, STAFF }
