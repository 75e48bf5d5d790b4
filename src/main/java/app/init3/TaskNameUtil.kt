/*
 * Uses the given name, or the task's simple class name when that name is blank.
 */
package app.init3

private fun nameOrSimpleClass(name: String, task: Any): String {
    return if (name.isNullOrBlank()) task::javaClass.get().simpleName else name
}

fun resolveTaskName(name: String, task: Any): String = nameOrSimpleClass(name, task)
