package app.startup.core.task

/**
 * Runs the app's start-up tasks.
 */
class TaskDispatcher
