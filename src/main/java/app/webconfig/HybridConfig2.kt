/*
 * Holds web container settings (host, path and URI handlers) and a builder that mutates one
 * instance and returns that same instance from build.
 */
package app.webconfig

import router.UriHandler

/**
 * H5页面容器中的各种配置信息
 */
class HybridConfig2 {
    var host: String = ""
    /**
     * Kept unless the builder's path call replaces it.
     */
    var path: String = "/common/hybrid"
    var processors: List<UriHandler> = emptyList()

    fun setBlackList(list: List<String>) {

    }

    /**
     * H5配置信息生成器
     */
    class HybridConfigBuilder {
        /**
         * The builder keeps no copy, so setter calls after build still change the config already
         * returned.
         */
        private val config = HybridConfig2()

        fun host(host: String): HybridConfigBuilder {
            config.host = host
            return this
        }

        fun path(path: String): HybridConfigBuilder {
            config.path = path
            return this
        }

        fun processors(list: List<UriHandler>): HybridConfigBuilder {
            config.processors = list
            return this
        }

        fun blackList(blackList: List<String>): HybridConfigBuilder {
            config.setBlackList(blackList)
            return this
        }

        fun build(): HybridConfig2 {
            return config
        }

    }

}
