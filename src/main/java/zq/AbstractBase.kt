/*
 * Declares an empty open abstract base type that ConcreteBase extends.
 */
package zq

open abstract class AbstractBase
