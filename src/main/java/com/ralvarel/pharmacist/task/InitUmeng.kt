/*
 * Task whose run() only calls initUmeng(), a method with an empty body.
 */
package com.ralvarel.pharmacist.task

import lib.app.base.task.Task

class InitUmeng:Task() {
    override fun run() {
        initUmeng()
    }

    private fun initUmeng() {
    }
}
