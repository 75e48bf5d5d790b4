/*
 * Parses endpoint responses into one shared MMSEndpointData and a derived MMSImgData, then
 * notifies listeners. parseEndpointModels drives the flow: parseAllEndpointModels merges the
 * body's data object into endpointData through parseData and serialises the whole model, and
 * parseMMSImageData rebuilds imgData from that text. Then the dispatcher is told of the update and
 * of the changed keys. Parse failures are logged and returned as null or false rather than thrown.
 */
package app.endpoint;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import app.logging5.Logger2;

public class EndpointModelParser {
    public static volatile EndpointModelParser INSTANCE = null;
    /**
     * Starts as an empty instance so getImgData has a value before any parse.
     */
    public MMSImgData imgData = new MMSImgData();

    public static EndpointModelParser getInstance() {
        if (INSTANCE == null) {
            synchronized (EndpointModelParser.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EndpointModelParser();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Every parse merges into this one instance, and EndpointManager lookups read it.
     */
    public final MMSEndpointData endpointData = new MMSEndpointData();

    public MMSEndpointData getEndpointData() {
        return endpointData;
    }

    @NonNull
    public MMSImgData getImgData() {
        return imgData;
    }

    //解析所有接口的数据，返回的是parse之后的整个data数据
    public final synchronized String parseAllEndpointModels(String body, boolean fromLocal, List<String> updatedList) {
        // Synchronized so concurrent parses do not interleave their updates to endpointData. An
        // empty body, a non-object root, a missing data member or no counted data all give null; a
        // data member that is not an object throws, which is caught and also gives null.
        if (TextUtils.isEmpty(body)) return null;
        try {
            JsonElement element = new JsonParser().parse(body);
            if (!element.isJsonObject()) return null;
            if (!parseData(element.getAsJsonObject().getAsJsonObject("data"), fromLocal, updatedList)) return null;
            // Serialises the whole accumulated model, not just this body, so keys from earlier
            // parses appear in the result.
            String result = new Gson().toJson(endpointData);
            Logger2.info("EndpointModelManagerImp", "parseAllEndpointModels, mMMSEndpointData = " + result);
            return result;
        } catch (Throwable e) {
            Logger2.error("EndpointModelManagerImp", "parseAllEndpointModels, e = " + e);
            return null;
        }
    }

    /**
     * Stores each entry in endpointData and lists its key, returning true only if some entry
     * counts as data. For example, {a:{status:0}, b:{status:1}, c:5, d:{}} stores a, c and d,
     * skips b and returns true; with only d, it stores d but returns false.
     */
    public final boolean parseData(JsonObject datas, boolean fromLocal, List<String> updatedList) {
        if (datas == null) {
            return false;
        }
        boolean hasData = false;
        try {
            Set<String> keys = datas.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                JsonElement item = datas.get(key);
                if (item != null && item.isJsonObject()) {
                    JsonObject itemObj = item.getAsJsonObject();
                    // Items without a status are stored but do not count as updated data
                    if (!itemObj.has("status")) {
                        endpointData.updateModel(key, item);
                        updatedList.add(key);
                        continue;
                    }
                    JsonElement status = itemObj.get("status");
                    // A status that is not a primitive or not zero skips the entry. A non-numeric
                    // string status makes getAsInt throw, which ends the loop in the catch below,
                    // with earlier entries already applied.
                    if (status == null || !status.isJsonPrimitive() || status.getAsInt() != 0) {
                        continue;
                    }
                    endpointData.updateModel(key, item);
                    updatedList.add(key);
                    hasData = true;
                } else if (item == null || item.isJsonNull()) {
                    continue;
                } else {
                    // Primitives and arrays are stored and counted as data without any status
                    // check.
                    endpointData.updateModel(key, item);
                    updatedList.add(key);
                    hasData = true;
                }
            }
        } catch (Throwable e) {
            Logger2.error("EndpointModelManagerImp", "parseData, e = " + e);
        }
        return hasData;
    }

    //解析所有接口的数据，返回的是parse之后的整个data数据
    public String parseEndpointModels(String body, boolean isSvr) {
        List<String> updatedList = new ArrayList<>();
        String data = parseAllEndpointModels(body, isSvr, updatedList);
        //更新了指定的key，通知监听这些key的业务方！
        Logger2.info("EndpointModelManagerImp", "parseEndpointModels: " + updatedList.toString());
        // Listeners hear nothing when parsing fails or no data is counted, even if parseData
        // already stored some keys.
        if (!TextUtils.isEmpty(data)) {
            parseMMSImageData(data);
            dispatch.EndpointDispatcher.getInstance().onDataUpdated();
            dispatch.EndpointDispatcher.getInstance().onKeysUpdated(updatedList, isSvr);
        }
        return data;
    }

    public final void parseMMSImageData(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(val);
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                // Maps the same data object onto MMSImgData, keeping only the fields that class
                // declares; if data is absent, the old imgData stays.
                imgData = new Gson().fromJson(dataJson.toString(), MMSImgData.class);
            }
        } catch (Throwable e) {
            Logger2.error("EndpointModelManagerImp", "parseMMSImageData, e = " + e);
        }
    }
}
