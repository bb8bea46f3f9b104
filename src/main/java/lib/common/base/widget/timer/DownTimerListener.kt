/*
 * This package's name for the view timer listener; the same type.
 */
package lib.common.base.widget.timer

typealias DownTimerListener = lib.common.base.view.timer.DownTimerListener
