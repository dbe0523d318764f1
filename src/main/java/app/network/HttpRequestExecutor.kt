/*
 * Sends one HttpRequest2 over HttpURLConnection and returns the parsed result together with start
 * and end times. execute() builds the URL, gives HTTPS connections the stored socket factory, sets
 * method, timeouts and headers, writes a JSON body for POST, then hands the connection to the
 * parser and disconnects.
 */
package app.network

import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

class HttpRequestExecutor(val socketFactory: SSLSocketFactory, val parser: ResponseParser2) {

    /**
     * A null path throws IllegalArgumentException before any connection is opened; failures inside
     * the try below still disconnect before propagating to the caller.
     */
    fun execute(request: HttpRequest2): HttpResponse2 {
        if (request.path == null) {
            throw IllegalArgumentException("Path cannot be null")
        }
        val url = request.toUrl()
        val startTimeMillis = System.currentTimeMillis()
        val connection = url.openConnection() as HttpURLConnection
        if (connection is HttpsURLConnection) {
            connection.setSSLSocketFactory(this.socketFactory)
        }
        val resourceFetcher = request.method
        connection.requestMethod = resourceFetcher
        connection.readTimeout = request.readTimeout
        connection.connectTimeout = request.connectTimeout
        // Defaults are added only when the request has no header map yet and are stored on the
        // request itself, so later executions reuse them; defaultHeaders goes in last and replaces
        // either default that shares its key.
        if (request.headers == null) {
            request.headers = HashMap()
            request.headers!!["Accept-Encoding"] = "gzip"
            request.headers!!["Accept-Language"] = Locale.getDefault().language
            request.headers?.putAll(request.defaultHeaders)
        }
        for (entry in Collections.unmodifiableMap(request.headers!!).entries) {
            connection.setRequestProperty(entry.key, entry.value)
        }
        try {
        // Only POST sends a body, always labelled as JSON; the body array is then overwritten with
        // zeros, so any later use of request.body sees only zero bytes.
        if (resourceFetcher != null && resourceFetcher == "POST") {
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            val outputStream = connection.outputStream
            try {
                outputStream.write(request.body!!)
                outputStream.flush()
            } finally {
                outputStream.close()
            }
            if (request.body != null) {
                Arrays.fill(request.body!!, 0.toByte())
            }
        }
            val statusCode = connection.responseCode
            // The end time is taken once the status code is read and before parsing, so parse time
            // is not included in the timing.
            val endTimeMillis = System.currentTimeMillis()
            return HttpResponse2(parser.parse(statusCode, connection), RequestTiming(startTimeMillis, endTimeMillis))
        } finally {
            connection.disconnect()
        }
    }
}
