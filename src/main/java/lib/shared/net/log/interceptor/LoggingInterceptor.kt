/*
 * OkHttp interceptor that writes each request, the time taken and the response to a
 * java.util.logging Logger, at the record level chosen with setLoggingLevel. setLevel picks how
 * much is written, and NONE passes the call straight through without logging. Bodies are logged
 * only when isText accepts their content type.
 */
package lib.shared.net.log.interceptor

import app.config.json.JsonUtils
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

/**
 * 网络日志: logs each request and its response through java.util.logging under [tag]. Level
 * BASIC logs the request line and the status, HEADERS adds the headers, BODY adds text bodies.
 */
class LoggingInterceptor(tag: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger: Logger = Logger.getLogger(tag)
    /**
     * Volatile, so a level set on one thread is seen by calls running on OkHttp's threads.
     */
    @Volatile
    private var printLevel = Level.NONE
    private var colorLevel: java.util.logging.Level = java.util.logging.Level.INFO

    fun setLevel(level: Level) {
        printLevel = level
    }

    fun setLoggingLevel(level: java.util.logging.Level) {
        colorLevel = level
    }

    private fun log(message: String) {
        logger.log(colorLevel, message)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) {
            return chain.proceed(request)
        }
        // HEADERS and BODY both log headers; only BODY logs bodies.
        val logHeaders = printLevel == Level.HEADERS || printLevel == Level.BODY
        val logBody = printLevel == Level.BODY

        log("--> ${request.method} ${request.url}")
        if (logHeaders) {
            for (i in 0 until request.headers.size) {
                log("${request.headers.name(i)}: ${request.headers.value(i)}")
            }
        }
        val requestBody = request.body
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            val buffer = Buffer()
            // Writes the body into a buffer so it can be decoded with the content type's charset.
            requestBody.writeTo(buffer)
            log(buffer.readString(charset(requestBody.contentType())))
        }
        log("--> END ${request.method}")

        // The timer covers proceed alone, so the logging before it is not counted.
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            // Rethrown after logging, so the caller still gets the failure and no end lines are
            // written.
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (logHeaders) {
            for (i in 0 until response.headers.size) {
                log("${response.headers.name(i)}: ${response.headers.value(i)}")
            }
        }
        val responseBody = response.body
        // formatJson is given any text body; JsonUtilsTest expects it to return text it cannot
        // parse unchanged, so XML or plain bodies are logged as they came.
        if (logBody && responseBody != null && isText(responseBody.contentType())) {
            // peekBody leaves the body unread for the caller.
            log(JsonUtils.formatJson(response.peekBody(Long.MAX_VALUE).string()))
        }
        log("<-- END HTTP")
        return response
    }

    private fun isText(mediaType: MediaType?): Boolean {
        if (mediaType == null) return false
        if (mediaType.type == "text") return true
        val subtype = mediaType.subtype.lowercase()
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html") ||
            subtype.contains("x-www-form-urlencoded") || subtype.contains("plain")
    }

    /**
     * The content type's charset parameter when it has one, else UTF-8.
     */
    private fun charset(mediaType: MediaType?): Charset = mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
}
