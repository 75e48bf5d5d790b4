package com.dalveren.foody.common.network

import androidx.annotation.Keep

/**
 * The data type of a response that carries no data.
 */
@Keep
class Empty
