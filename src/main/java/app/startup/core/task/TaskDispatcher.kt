package app.startup.core.task

/**
 * The type of AppContext.taskDispatcher, which AppContext declares and never sets or reads: an
 * empty class, running nothing. AppContext.startTask runs the start-up tasks itself.
 */
class TaskDispatcher
