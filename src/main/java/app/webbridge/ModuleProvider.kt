/*
 * Supplies bridge modules. Builder.addModuleProvider throws if getModules returns null.
 */
package app.webbridge

abstract class ModuleProvider {
    abstract fun getModules(): List<BridgeModule<*, *>>?
}
