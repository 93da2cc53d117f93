/*
 * Wraps a nullable list of Translation items so it can be serialized with the response.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class Data(
    var translations: List<Translation>? = null
) : Serializable
