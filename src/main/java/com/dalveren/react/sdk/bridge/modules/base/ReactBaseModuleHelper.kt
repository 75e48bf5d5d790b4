package com.dalveren.react.sdk.bridge.modules.base

/**
 * The per-screen half of a module: one instance lives in each IReactHost, created by the
 * module's initHelper the first time a call reaches that screen.
 */
abstract class ReactBaseModuleHelper
