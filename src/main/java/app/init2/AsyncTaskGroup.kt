/*
 * Return type of toTaskGroup, built from the IO-dispatched async tasks.
 */
package app.init2

import app.init3.NamedTask

class AsyncTaskGroup(asyncTasks: MutableList<NamedTask>)
