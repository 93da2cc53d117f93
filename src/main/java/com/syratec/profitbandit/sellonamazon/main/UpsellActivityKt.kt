/*
 * Keeps a button's normal label in its tag for later restoring.
 */
@file:JvmName("UpsellActivityKt")

package com.syratec.profitbandit.sellonamazon.main

import android.widget.Button

fun Button.getLoadedText(): String = tag as String

fun Button.setLoadedText(loadedText: String) {
    tag = loadedText
}
