/*
 * An Android Service that returns no binder, so binding to it never yields an interface.
 */
package com.dalveren.foody.push.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class PushStubService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
