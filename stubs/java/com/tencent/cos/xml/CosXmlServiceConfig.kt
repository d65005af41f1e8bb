/*
 * Stands in for the Tencent COS SDK's CosXmlServiceConfig (com.tencent.cos.xml, not served by the
 * Maven registry): the region and scheme of the storage endpoint.
 */
package com.tencent.cos.xml

class CosXmlServiceConfig private constructor(val region: String?, val isHttps: Boolean) {

    class Builder {
        private var region: String? = null
        private var isHttps = true

        fun setRegion(region: String): Builder = apply { this.region = region }

        fun isHttps(isHttps: Boolean): Builder = apply { this.isHttps = isHttps }

        fun builder(): CosXmlServiceConfig = CosXmlServiceConfig(region, isHttps)
    }
}
