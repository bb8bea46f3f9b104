/*
 * Base class whose subclasses put their work in run().
 */
package lib.app.base.task

/**
 * A start-up task.
 */
abstract class Task {
    abstract fun run()
}
