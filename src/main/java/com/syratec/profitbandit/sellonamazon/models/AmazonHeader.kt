/*
 * Holds header name-value pairs in a nullable map that can be Java-serialized.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class AmazonHeader (
   var headerMap: HashMap<String, String>? = null
) : Serializable
