/*
 * Fills the BrilaDex tier widget from a fixed JSON sample so the layout can be checked without
 * live data. onCreate inflates the view binding and sets it as the content view, then calls
 * initView. initView parses TEST_DATA through loadTierInfo and passes the result to the widget.
 * Each lifecycle override wraps its super call in a matching begin and end call on
 * ActivityLifecycleManager. Because binding is lateinit, initView and anything else that reads
 * binding must run only after onCreate has assigned it.
 */
package com.dalveren.foody.driver.test

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.databinding3.ActivityTieringTestBinding
import com.google.gson.reflect.TypeToken
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import briladex.BrilaDexLevelInfo

class BrilaDexTestActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException, so initView must never be called earlier.
     */
    lateinit var binding: ActivityTieringTestBinding

    fun initView() {
        // setTierInfo never receives null, because loadTierInfo replaces a failed parse with a
        // default BrilaDexLevelInfo.
        binding.brilaDex.setTierInfo(loadTierInfo())
    }

    // Falls back to an empty tier info when the sample data cannot be parsed
    fun loadTierInfo(): BrilaDexLevelInfo {
        // The anonymous TypeToken subclass keeps the full BrilaDexLevelInfo type available at
        // runtime for Gson to deserialize against.
        return GsonProvider.def()
            .safelyFromJson<BrilaDexLevelInfo>(TEST_DATA, object : TypeToken<BrilaDexLevelInfo>() {}.type)
            ?: BrilaDexLevelInfo()
    }

    /**
     * createBegin runs before super.onCreate and createEnd runs after initView, so the bracketed
     * span covers inflation, setContentView and the parsing and binding of the sample data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // Inflates without a parent view. The root is attached to the window only by the
        // setContentView call that follows.
        binding = ActivityTieringTestBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Runs after setContentView, so the brilaDex widget is already part of the activity's
        // content when it receives its data.
        initView()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * This method, onResume and onStart are declared in that order, but the platform calls
     * onRestart, then onStart, then onResume. Each method's begin and end calls sit just around
     * its own super call.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    /**
     * Same begin, super, end pattern as the other callbacks. Nothing else happens on resume, so
     * the tier data is set only once, in onCreate.
     */
    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    /**
     * Nothing is reloaded here, which means a restart reuses the tier info already bound in
     * onCreate.
     */
    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * Holds the sample JSON as a compile-time constant. Its escaped quotes and "\n" pieces are
     * joined into one string, and Gson reads that string in loadTierInfo.
     */
    companion object {
        /**
         * Sample with nine levels, Lv1 to Lv9. currentLevel and activeLevel are both 3, which
         * lines up with the third entry, "Lv3", whose tips describe it as the current level. Lv1
         * to Lv4 share one image pair, Lv5 has its own, and Lv6 to Lv9 share another. The Lv9
         * title and tips are long on purpose, to check that the text wraps onto a new line. A
         * parse failure yields an empty BrilaDexLevelInfo instead of this data.
         */
        private const val TEST_DATA = "{\n" +
            "    \"currentLevel\":3,\n" +
            "    \"activeLevel\":3,\n" +
            "    \"data\":[\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv1\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/cf3558c432a3f402cf14506c54238818\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/d8640ffa459763620cfefcc36de328f2\",\n" +
            "            \"title\": \"Candidate Driver\",\n" +
            "            \"tips\": \"The Newest Driver that come here recent.\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv2\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/cf3558c432a3f402cf14506c54238818\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/d8640ffa459763620cfefcc36de328f2\",\n" +
            "            \"title\": \"Intermediate Driver\",\n" +
            "            \"tips\": \"The intern Driver that become skilled.\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv3\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/cf3558c432a3f402cf14506c54238818\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/d8640ffa459763620cfefcc36de328f2\",\n" +
            "            \"title\": \"Junior Driver\",\n" +
            "            \"tips\": \"Current Level, based on performance from 07/25~07/31\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv4\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/cf3558c432a3f402cf14506c54238818\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/d8640ffa459763620cfefcc36de328f2\",\n" +
            "            \"title\": \"Driver\",\n" +
            "            \"tips\": \"The Driver that can do some business. Cheers up!\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv5\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/27946946eb00aff8890bd61261e6aafe\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/888c6a12f7dcdf3e12bb00edee7c8b01\",\n" +
            "            \"title\": \"Senior Driver\",\n" +
            "            \"tips\": \"Cheers up! More efforts need for this level\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv6\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/98d653d3b9a61f6ef296ea61fa47d15a\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/4130770985bf6dd3a418eca4f9546594\",\n" +
            "            \"title\": \"Expert Driver\",\n" +
            "            \"tips\": \"The Expert Driver can manipulate almost all business.\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv7\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/98d653d3b9a61f6ef296ea61fa47d15a\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/4130770985bf6dd3a418eca4f9546594\",\n" +
            "            \"title\": \"Senior Expert Driver\",\n" +
            "            \"tips\": \"I can not make it up...\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv8\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/98d653d3b9a61f6ef296ea61fa47d15a\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/4130770985bf6dd3a418eca4f9546594\",\n" +
            "            \"title\": \"Principle Driver\",\n" +
            "            \"tips\": \"Try again. Principle Driver is operation executor.\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"levelTitle\":\"Lv9\",\n" +
            "            \"highLightedImageUrl\":\"https://cf.market.example/file/98d653d3b9a61f6ef296ea61fa47d15a\",\n" +
            "            \"normalImageUrl\":\"https://cf.market.example/file/4130770985bf6dd3a418eca4f9546594\",\n" +
            "            \"title\": \"The Senior Principle Driver Manager\",\n" +
            "            \"tips\": \"A super, super, super and very super long description and will break the text to test if it will break and layout at new line :)\"\n" +
            "        }\n" +
            "    ]\n" +
            "}"
    }
}
