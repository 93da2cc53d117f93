/*
 * Simple XML maps a ResponseMetadata element here, reading only its optional RequestId child.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets unknown child elements pass without failing the parse.
 */
@Root(name = "ResponseMetadata", strict = false)
data class ResponseMetadata (
    @field:Element(name = "RequestId", required = false)
    @param:Element(name = "RequestId", required = false)
    var requestId: String? = null
): Serializable
