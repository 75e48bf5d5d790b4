/*
 * Gson model for a config entry. When the JSON omits a field, the constructor defaults apply,
 * including a sample rate of 0.1.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName

class ConfigKey {

    @SerializedName("key")
    var key: String = ""

    @SerializedName("checksum")
    var checksum: String = ""

    @SerializedName("default_sample_rate")
    var defaultSampleRate: Float = 0.1f

    @SerializedName("is_sampled")
    var isSampled: Boolean = false

    @SerializedName("sample_sub_key")
    var sampleSubKey: String = ""

}
