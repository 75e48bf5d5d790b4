/*
 * Defines an Exception subclass that just passes on its message, which may be null.
 */
package com.dalveren.foody.driver.driverdebugonly.service

class MockLoginException(msg: String?) : Exception(msg)
