/*
 * Collects interceptor instances in one object, each exposed as a read-only property delegated to
 * LazyFactory.create with a lambda that calls the interceptor's no-argument constructor. Callers
 * read the properties by name, and LazyFactory decides when the lambda runs and how often.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import com.dalveren.android.network.service.interceptor.MonitorInterceptor
import com.dalveren.foody.common.network.CustomTimeoutInterceptor
import app.network4.RnHeaderInterceptor
import app.network4.RnVnHeaderInterceptor
import app.hooks.RetryInterceptor
import app.util.LazyFactory

object InterceptorInstances {
    val httpHeaderInterceptor by LazyFactory.create {
        HttpHeaderInterceptor()
    }

    val reactHeaderInterceptor by LazyFactory.create {
        RnHeaderInterceptor()
    }

    val monitorInterceptor by LazyFactory.create {
        MonitorInterceptor()
    }

    val retryInterceptor by LazyFactory.create {
        RetryInterceptor()
    }

    /**
     * The pushHeaderInterceptor property supplies an OnlineHttpHeaderInterceptor, which adds the
     * app, trace, request and device headers.
     */
    val pushHeaderInterceptor by LazyFactory.create {
        OnlineHttpHeaderInterceptor()
    }

    val googleMapInterceptor by LazyFactory.create {
        GoogleMapApiInterceptor()
    }

    val toastDebugInfoInterceptor by LazyFactory.create {
        ToastDebugInfoInterceptor()
    }

    val filterLiveMockInterceptor by LazyFactory.create {
        FilterLiveMockInterceptor()
    }

    val vnHeaderInterceptor by LazyFactory.create {
        VnHeaderInterceptor()
    }

    val customTimeoutInterceptor by LazyFactory.create {
        CustomTimeoutInterceptor()
    }

    val vnReactHeaderInterceptor by LazyFactory.create {
        RnVnHeaderInterceptor()
    }
}
