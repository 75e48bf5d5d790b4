package app.content.provider

import n9.k_2

/**
 * Every ContentBridgeModule that ContentProvider2 builds receives this provider.
 */
interface ConfigProvider {
    fun getService(): k_2
}
