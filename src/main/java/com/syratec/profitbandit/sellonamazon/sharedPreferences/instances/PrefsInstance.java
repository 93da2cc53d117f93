package com.syratec.profitbandit.sellonamazon.sharedPreferences.instances;

/**
 * Declares no members, so it holds no state and offers no methods.
 */
public class PrefsInstance {
}
