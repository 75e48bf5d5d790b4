package com.dalveren.apm.base.api.file

import com.dalveren.android.spear.SpearService

/**
 * The file module's service; FileModule implements it.
 */
@SpearService
interface FileApi
