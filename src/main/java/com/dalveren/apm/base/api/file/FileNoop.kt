package com.dalveren.apm.base.api.file

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for FileApi when its module is not registered.
 */
@SpearNoop
class FileNoop : FileApi
