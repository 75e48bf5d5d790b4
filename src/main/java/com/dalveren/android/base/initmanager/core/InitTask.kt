package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher

/**
 * Simple init task.
 * Default init task's Dispatch type is UnSpecified.
 */
class InitTask( taskName: String ) : AbsInitTask( taskName ) {

    /**
     * A var, so syncConfigToSubTask can overwrite it with a group's dispatcher.
     */
    override var taskDispatcher: Dispatcher = Dispatcher.UN_SPECIFIED
}
