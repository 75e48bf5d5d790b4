/*
 * Empty interface exposed as a service through the SpearService annotation.
 */
package com.dalveren.apm.base.api.io

import com.dalveren.android.spear.SpearService

@SpearService
interface IOApi
