package com.bralatec

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.RSAUtils
import com.bralatec.commontool.utils.singleClick
import com.bralatec.net.response.NETWORK_TIP
import com.bralatec.net.response.NO_NET_CODE
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.net.retrofit.net.BaseResponse
import com.bralatec.net.retrofit.net.NetException
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Base64
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import lib.common.base.widget.timer.DownTimer
import lib.common.base.widget.timer.DownTimerListener
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The rules of the base layer that every screen's job rests on. */
@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun singleClickIgnoresASecondClickWithinTheWindowExceptOnCheckableViews() {
        var clicks = 0
        val button = View(RuntimeEnvironment.getApplication())
        button.singleClick(800) { clicks++ }
        button.performClick()
        button.performClick()
        assertEquals(1, clicks)

        var checks = 0
        val box = CheckBox(RuntimeEnvironment.getApplication())
        box.singleClick(800) { checks++ }
        box.performClick()
        box.performClick()
        assertEquals(2, checks)
    }

    @Test
    fun liveDataBusDeliversAKeysValueToItsObserversOnly() {
        val seen = ArrayList<String>()
        LiveDataBus.with("base_test_key", String::class.java)!!.observeForever(Observer { seen += it })
        LiveDataBus.with("base_test_other", String::class.java)!!.postValue("other")
        LiveDataBus.with("base_test_key", String::class.java)!!.postValue("refresh")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("refresh"), seen)
    }

    @Test
    fun rsaEncryptionWithThePublicKeyOpensWithThePrivateKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val cipherText = RSAUtils.encryptByPublicKey(
            "Abc@123456", Base64.getEncoder().encodeToString(keys.public.encoded)
        )
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("Abc@123456", String(cipher.doFinal(Base64.getDecoder().decode(cipherText))))
    }

    @Test
    fun processApiResponseJudgesSuccessBusinessFailureHttpFailureAndExceptions() = runBlocking {
        val ok = processApiResponse { Response.success(BaseResponse(200, "ok", "data", true)) }
        assertEquals("data", (ok as Results.Success).data)

        val refused = processApiResponse { Response.success(BaseResponse(500, "密码错误", "", true)) }
        val api = (refused as Results.Failure).error
        assertTrue(api is NetException.Api)
        assertEquals(500, api.code)
        assertEquals("密码错误", api.message)

        val hidden = processApiResponse { Response.success(BaseResponse(500, "内部错误", "", false)) }
        assertEquals("网络错误，请稍后重试", (hidden as Results.Failure).error.message)

        val http = processApiResponse<String> { Response.error(502, "".toResponseBody()) }
        assertEquals(502, ((http as Results.Failure).error as NetException.Http).code)

        val offline = processApiResponse<String> { throw ConnectException() }
        assertEquals(NO_NET_CODE, (offline as Results.Failure).error.code)
        assertEquals(NETWORK_TIP, offline.error.message)

        val garbled = processApiResponse<String> { throw JsonSyntaxException("bad") }
        assertTrue((garbled as Results.Failure).error.message!!.startsWith("--- 数据解析异常 ---"))
    }

    @Test
    fun downTimerTicksEachSecondThenFinishes() {
        val ticks = ArrayList<Long>()
        var finished = false
        DownTimer().apply {
            bind(object : DownTimerListener {
                override fun onTick(millisUntilFinished: Long, status: String?) {
                    ticks += (millisUntilFinished + 500) / 1000
                }

                override fun onFinish() {
                    finished = true
                }
            })
            start(3000)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(3L, 2L, 1L), ticks)
        assertTrue(finished)
    }
}
