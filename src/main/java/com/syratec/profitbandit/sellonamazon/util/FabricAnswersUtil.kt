package com.syratec.profitbandit.sellonamazon.util

/**
 * Accepts the email but does nothing with it.
 */
fun logMwsAustraliaEventWithFabric(email: String) {
}
