/*
 * Provides an instantiable, still empty subclass of AbstractBase for further extension.
 */
package zq

open class ConcreteBase: AbstractBase() {
}
