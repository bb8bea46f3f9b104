/*
 * Drives processApiResponse with one case per outcome and checks the Results and NetException it
 * produces.
 */
package com.bralatec

import com.bralatec.net.response.NETWORK_TIP
import com.bralatec.net.response.NO_NET_CODE
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.net.retrofit.net.BaseResponse
import com.bralatec.net.retrofit.net.NetException
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The rules of the base layer that every screen's job rests on. */
@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun processApiResponseJudgesSuccessBusinessFailureHttpFailureAndExceptions() = runBlocking {
        // Code 200 is success, and the data comes back as it was.
        val ok = processApiResponse { Response.success(BaseResponse(200, "ok", "data", true)) }
        assertEquals("data", (ok as Results.Success).data)

        // Another code with the fourth argument true fails as NetException.Api, carrying the
        // server's code and message.
        val refused = processApiResponse { Response.success(BaseResponse(500, "密码错误", "", true)) }
        val api = (refused as Results.Failure).error
        assertTrue(api is NetException.Api)
        assertEquals(500, api.code)
        assertEquals("密码错误", api.message)

        // With the fourth argument false, the server's message is replaced by a general network
        // error text.
        val hidden = processApiResponse { Response.success(BaseResponse(500, "内部错误", "", false)) }
        assertEquals("网络错误，请稍后重试", (hidden as Results.Failure).error.message)

        // A non-success HTTP status becomes NetException.Http with that status.
        val http = processApiResponse<String> { Response.error(502, "".toResponseBody()) }
        assertEquals(502, ((http as Results.Failure).error as NetException.Http).code)

        // A connection failure maps to NO_NET_CODE and NETWORK_TIP.
        val offline = processApiResponse<String> { throw ConnectException() }
        assertEquals(NO_NET_CODE, (offline as Results.Failure).error.code)
        assertEquals(NETWORK_TIP, offline.error.message)

        // A JSON parse error gives a message headed 数据解析异常.
        val garbled = processApiResponse<String> { throw JsonSyntaxException("bad") }
        assertTrue((garbled as Results.Failure).error.message!!.startsWith("--- 数据解析异常 ---"))
    }
}
