/*
 * Holds cookie name-value pairs in a nullable map that can be Java-serialized.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class AmazonCookie (
   var cookieMap: HashMap<String, String>? = null
) : Serializable
