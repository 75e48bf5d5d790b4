/*
 * Declares an empty interface marked as a Spear service.
 */
package com.dalveren.apm.base.api.vm

import com.dalveren.android.spear.SpearService

@SpearService
interface VmApi
