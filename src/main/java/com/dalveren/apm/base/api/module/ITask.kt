/*
 * Combines a property, lifecycle hooks and a suspending run into one task type.
 */
package com.dalveren.apm.base.api.module

import com.dalveren.apm.base.api.module.ext.SuspendRunnable

interface ITask : ITaskProperty, ITaskLifeCycle, SuspendRunnable
