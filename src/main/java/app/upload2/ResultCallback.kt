/*
 * Receives one Result2 outcome, success or failure, for type T.
 */
package app.upload2

interface ResultCallback<T> {

  fun onResult(result: Result2<T>)
}
