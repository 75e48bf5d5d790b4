package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName as c

class ConfigKey {

    @c("key")
    var key: String = ""

    @c("checksum")
    var checksum: String = ""

    /**
     * Sample rate is 0.1 and isSampled is false until overwritten.
     */
    @c("default_sample_rate")
    var defaultSampleRate: Float = 0.1f

    @c("is_sampled")
    var isSampled: Boolean = false

    @c("sample_sub_key")
    var sampleSubKey: String = ""

}
