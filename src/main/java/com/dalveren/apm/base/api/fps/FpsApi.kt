/*
 * Declares an FPS interface with no members, marked with the SpearService annotation.
 */
package com.dalveren.apm.base.api.fps

import com.dalveren.android.spear.SpearService

@SpearService
interface FpsApi
