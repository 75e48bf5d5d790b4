/*
 * Keeps one shared task-graph builder that callers fill with wrapped tasks, dependencies, roots, a
 * name and a timing through chained calls, and then build into an init graph. Because the builder
 * lives in a singleton, reset must be called before starting another graph, or the earlier tasks
 * carry over into it.
 */
package app.init3

import app.init2.InitScope
import app.init2.scope
import com.dalveren.android.base.initmanager.core.GraphLoopException
import com.dalveren.android.base.initmanager.core.InitTaskGraph
import com.dalveren.android.base.initmanager.core.builder.TaskGraphBuilder
import com.dalveren.android.base.initmanager.core.constant.InitTiming

internal object InitGraphBuilder {

    private var graphBuilder: TaskGraphBuilder = TaskGraphBuilder()

    fun addDependency(
        cur: TaskWrapper,
        pre: TaskWrapper
    ): InitGraphBuilder {
        graphBuilder.withDependency(cur.task, pre.task)
        return this
    }

    fun addRoot(taskWrapper: TaskWrapper): InitGraphBuilder {
        graphBuilder.addToRoot(taskWrapper.task)
        return this
    }

    fun removeRoot(taskWrapper: TaskWrapper): InitGraphBuilder {
        graphBuilder.removeFromRoot(taskWrapper.task)
        return this
    }

    fun setGraphName(graphName: String): InitGraphBuilder {
        graphBuilder.graphName(graphName)
        return this
    }

    fun setInitTiming(initTiming: InitTiming): InitGraphBuilder {
        graphBuilder.initTiming(initTiming)
        return this
    }

    /**
     * The block runs on the imported init scope, not on this builder, and the builder is returned
     * for chaining.
     */
    fun configure(func: InitScope.() -> (Unit)): InitGraphBuilder {
        scope.func()
        return this
    }

    /**
     * May throw the declared GraphLoopException. The builder keeps its contents after this call;
     * only reset replaces them.
     */
    @Throws(GraphLoopException::class)
    fun build(): InitTaskGraph {
        return graphBuilder.build()
    }

    fun reset() {
        graphBuilder = TaskGraphBuilder()
    }
}
