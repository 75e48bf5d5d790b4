/*
 * A single-method hook that intercepts check-in and receives a React Native Promise.
 */
package driver.checkin

import com.facebook.react.bridge.Promise

interface CheckInInterceptor {
    fun interceptCheckIn(promise: Promise)
}
