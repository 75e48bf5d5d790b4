package app.response

/**
 * Holds one mutable status value set from the constructor.
 */
class ResponseStatus(status: Int) {
  @o9.c("status")
  var status: Int = status
}
