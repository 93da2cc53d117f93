/*
 * Top-level response whose only field is a nullable Data holding the translations list.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class GoogleTranslateResponse(
    var data: Data? = null
): Serializable
