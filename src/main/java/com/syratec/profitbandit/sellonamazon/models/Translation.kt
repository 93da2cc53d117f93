/*
 * Serializable holder for a translated text and its detected source language.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class Translation(
        var translatedText: String? = null,
        var detectedSourceLanguage: String? = null
) : Serializable
