package com.dalveren.foody.driver.react.module

import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * The RN "Chat" module of the module map. The map only builds and names it; nothing in the app
 * gives it a method, so JS finds the name and no calls.
 */
@XReactModule("Chat")
class ChatModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext)
