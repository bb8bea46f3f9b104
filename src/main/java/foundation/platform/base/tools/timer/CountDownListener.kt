/*
 * Another name in this package for DownTimerListener; the same type.
 */
package foundation.platform.base.tools.timer

typealias CountDownListener = lib.common.base.view.timer.DownTimerListener
