package com.syratec.profitbandit.sellonamazon.util.instances

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object JSoupInstance {

    /**
     * The page's text without its scripts; the document itself is left as it was. Null when the
     * text can't be had.
     */
    fun stripJavascriptFomDocument(document: Document): String? {
        return try {
            val copy = document.clone()
            copy.select("script, noscript").remove()
            copy.text()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches the page on the IO dispatcher with the given Cookie header. Null for no URL or on
     * any failure.
     */
    suspend fun launchJsoup(url: String?, cookies: String?): Connection.Response? {
        if (url == null) return null
        return withContext(Dispatchers.IO) {
            try {
                Jsoup.connect(ApiUtil.standIn(url)).header("Cookie", cookies ?: "").execute()
            } catch (e: Exception) {
                null
            }
        }
    }
}
