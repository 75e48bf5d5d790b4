/*
 * Subclasses describe the initialization work for four app lifecycle points, and `buildTasks`
 * turns each description into a task graph registered with `InitManager` by its `InitTiming`. Each
 * private helper resets the shared `InitGraphBuilder` and sets a graph name and timing. It then
 * passes the matching subclass callback to `configure` and builds the result. The built graph is
 * stored in `InitManager.graphs` only when it is not empty. Because all four helpers drive the
 * same builder object, they run strictly one after another, and each one resets the builder before
 * setting anything.
 */
package com.dalveren.android.base.initmanager.core

import app.init3.InitGraphBuilder
import com.dalveren.android.base.initmanager.core.constant.InitTiming
import init.manager.InitManager
import app.init2.InitScope

/**
 * Task Creator
 */
abstract class ITaskProvider {

    /**
     * Create task graph which will be executed when application attach base.
     */
    abstract fun whenAttachedBaseContext( scope: InitScope )

    /**
     * Create task graph which will be executed when application on created.
     */
    abstract fun whenApplicationOnCreate( scope: InitScope )

    /**
     * Create task graph which will be executed when main activity on created.
     */
    abstract fun whenMainActivityOnCreate( scope: InitScope )

    /**
     * Create task graph which will be executed when first page finished inflate.
     */
    abstract fun whenFirstPageFinishedInflate( scope: InitScope )

    /**
     * Follows the same steps as the other three helpers; only the graph name and the `InitTiming`
     * key differ.
     */
    private fun createApplicationOnCreatedGraph( initFunc: (InitScope) -> Unit ) {

        // Called before any setter so that each graph starts from the builder's reset state, not
        // from whatever the previous helper left in it.
        InitGraphBuilder.reset()

        InitGraphBuilder.setGraphName("ApplicationOnCreate")
        InitGraphBuilder.setInitTiming(InitTiming.APPLICATION_ON_CREATE)
        InitGraphBuilder.configure(initFunc)
        InitGraphBuilder.build().let {
            // A graph whose start task links only to its end task is skipped, so
            // `InitManager.graphs` gets no new entry for this timing and any entry already there
            // is kept.
            if( !it.isEmptyGraph() ) {
                InitManager.graphs[ InitTiming.APPLICATION_ON_CREATE ] = it
            }
        }
    }

    private fun createMainActivityOnCreatedGraph( initFunc: (InitScope) -> Unit ) {

        InitGraphBuilder.reset()

        InitGraphBuilder.setGraphName("MainActivityOnCreate")
        InitGraphBuilder.setInitTiming(InitTiming.MAIN_ACTIVITY_ON_CREATE)
        InitGraphBuilder.configure(initFunc)
        InitGraphBuilder.build().let {
            if( !it.isEmptyGraph() ) {
                InitManager.graphs[ InitTiming.MAIN_ACTIVITY_ON_CREATE ] = it
            }
        }
    }

    private fun createAttachedBaseContextGraph( initFunc : ( InitScope ) -> Unit ) {
        InitGraphBuilder.reset()
        InitGraphBuilder.setGraphName("AttachBaseContext")
        InitGraphBuilder.setInitTiming(InitTiming.ATTACH_BASE_CONTEXT)
        InitGraphBuilder.configure(initFunc)
        InitGraphBuilder.build().let {
            if( !it.isEmptyGraph() ) {
                InitManager.graphs[ InitTiming.ATTACH_BASE_CONTEXT ] = it
            }
        }
    }

    private fun createFirstPageFinishedInflateGraph( initFunc: (InitScope) -> Unit ) {
        InitGraphBuilder.reset()
        InitGraphBuilder.setGraphName("FirstPageFinishedInflate")
        InitGraphBuilder.setInitTiming(InitTiming.FIRST_PAGE_FINISHED_INFLATE)
        InitGraphBuilder.configure(initFunc)
        InitGraphBuilder.build().let {
            if( !it.isEmptyGraph() ) {
                InitManager.graphs[ InitTiming.FIRST_PAGE_FINISHED_INFLATE ] = it
            }
        }
    }

    /**
     * Build the task graphs of every init timing.
     */
    internal fun buildTasks() {
        // Builds the four graphs in this fixed order, each helper finishing with the shared
        // builder before the next one begins.
        createAttachedBaseContextGraph {
            this.whenAttachedBaseContext(it)
        }
        createApplicationOnCreatedGraph {
            this.whenApplicationOnCreate(it)
        }
        createMainActivityOnCreatedGraph {
            this.whenMainActivityOnCreate(it)
        }
        createFirstPageFinishedInflateGraph {
            this.whenFirstPageFinishedInflate(it)
        }
    }
}
