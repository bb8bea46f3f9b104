package com.quaberex.rongcloud

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class RcProbeTest {
    @Test
    fun probe() {
        val backend = ChatSteps.start()
        val main = ChatSteps.loginToMain()
        for (tile in listOf("常用话术", "患者评价", "咨询管理")) {
            ChatSteps.tapRow(main, tile)
            val next = AppDriver.follow(main)
            println("> $tile\n" + AppDriver.screen(next))
            if (tile == "常用话术") {
                ChatSteps.tapRow(next, "欢迎语")
                val w = AppDriver.follow(next)
                println("> welcome\n" + AppDriver.screen(w))
                w.finish()
            }
            next.finish()
        }
        backend.stop()
    }
}
