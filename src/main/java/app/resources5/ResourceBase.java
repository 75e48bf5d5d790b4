/*
 * An empty class whose only member is a public no-argument constructor.
 */
package app.resources5;

public class ResourceBase {

  public ResourceBase() {}
}
