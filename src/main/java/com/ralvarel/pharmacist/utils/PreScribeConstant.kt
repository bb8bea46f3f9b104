/*
 * Shared prescription constants: the two prescription types are strings, while prescribing modes
 * and visibility modes are both ints 1 to 4, so a bare number doesn't tell which group it means.
 */
package com.ralvarel.pharmacist.utils

object PreScribeConstant {
    /**
     * 中药处方对型
     */
    const val CHINESE_PRESCRIPTION_TYPE = "1"

    /**
     * 西药处方类型
     */
    const val WESTERN_PRESCRIPTION_TYPE = "2"

    /**
     * 直接下开处方
     */
    const val SEND_PRESCRIBE_TYPE = 1

    /**
     * 拖入编辑处方
     */
    const val DRAG_IN_PRESCRIBE_TYPE = 2

    /**
     * 编辑处方
     */
    const val MODIFY_PRESCRIBE_TYPE = 3

    /**
     * 极速开方
     */
    const val CONVENIENT_PRESCRIBE_TYPE = 4

    /**
     * 完全不见
     */
    const val INVISIBLE_ALL = 1

    /**
     * 完全可见
     */
    const val VISIBLE_ALL = 2

    /**
     * 付款后可见
     */
    const val VISIBLE_AFTER_PAY = 3

    /**
     * 付款前可见
     */
    const val VISIBLE_BEFORE_PAY = 4
}
