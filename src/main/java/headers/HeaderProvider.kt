package headers

/**
 * Provides headers.
 */
interface HeaderProvider {
  /**
   * Returns header key-value pairs.
   *
   */
  val headers: Map<String, List<String>>
}
