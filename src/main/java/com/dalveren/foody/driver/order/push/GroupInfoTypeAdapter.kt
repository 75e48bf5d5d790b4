/*
 * Converts a GroupInfo to and from a JSON object with six snake_case keys, one per property. write
 * emits every key in a fixed order with its value as is and has no null branches. read seeds
 * locals from default-constructed GroupInfo instances and replaces those whose keys appear,
 * skipping unknown keys. It throws IllegalStateException on an explicit null for any known key, so
 * a null from the input never reaches the GroupInfo built here.
 */
package com.dalveren.foody.driver.order.push

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import order2.GroupInfo

/**
 * Holds no fields, so both methods depend only on their arguments.
 */
class GroupInfoTypeAdapter(gson: Gson) : TypeAdapter<GroupInfo?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: GroupInfo?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // step_count is written as a JSON number and the other five keys as strings, which are the
        // tokens read checks first for each key.
        out.beginObject();
        out.name("group_code");
        val groupCode = value.groupCode
        out.value(groupCode);
        out.name("step_count");
        val stepCount = value.stepCount
        out.value(stepCount);
        out.name("pick_index");
        val pickIndex = value.pickIndex
        out.value(pickIndex);
        out.name("pick_address");
        val pickAddress = value.pickAddress
        out.value(pickAddress);
        out.name("drop_index");
        val dropIndex = value.dropIndex
        out.value(dropIndex);
        out.name("drop_address");
        val dropAddress = value.dropAddress
        out.value(dropAddress);
        out.endObject();
    }

    /**
     * Reads a JSON object, or null, into a [GroupInfo].
     * Fields missing from the object keep their default values; explicit nulls are rejected.
     */
    override fun read(`in`: JsonReader): GroupInfo? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull();
            return null;
        }

        // Six fresh GroupInfo objects are built here only for their defaults, which remain just
        // for keys the input omits.
        var groupCode : String = GroupInfo().groupCode
        var stepCount : Int = GroupInfo().stepCount
        var pickIndex : String = GroupInfo().pickIndex
        var pickAddress : String = GroupInfo().pickAddress
        var dropIndex : String = GroupInfo().dropIndex
        var dropAddress : String = GroupInfo().dropAddress
        `in`.beginObject();
        while (`in`.hasNext()) {
            // Keys are matched by name in any order, and when a key repeats, the last value wins.
            val _name = `in`.nextName();
            when (_name) {
                "group_code" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        // The message includes the reader's path. For a top-level object holding
                        // "group_code": null, it ends with "at path $.group_code".
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.path);
                        JsonToken.STRING ->
                            groupCode = `in`.nextString();
                        else ->
                            groupCode = TypeAdapters.STRING.read(`in`) as String;
                    }
                }
                "step_count" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a NUMBER but was " + `in`.peek() + " at path " + `in`.path);
                        // nextInt returns 3 for 3 or 3.0 and throws NumberFormatException for 3.5.
                        // A string "3" falls to the else branch, where TypeAdapters.INTEGER parses
                        // it to 3.
                        JsonToken.NUMBER ->
                            stepCount = `in`.nextInt();
                        else ->
                            stepCount = TypeAdapters.INTEGER.read(`in`) as Int;
                    }
                }
                "pick_index" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.path);
                        // Non-string tokens are converted by TypeAdapters.STRING: true becomes
                        // "true" and 42 becomes "42", while an object or array throws.
                        JsonToken.STRING ->
                            pickIndex = `in`.nextString();
                        else ->
                            pickIndex = TypeAdapters.STRING.read(`in`) as String;
                    }
                }
                "pick_address" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.path);
                        JsonToken.STRING ->
                            pickAddress = `in`.nextString();
                        else ->
                            pickAddress = TypeAdapters.STRING.read(`in`) as String;
                    }
                }
                "drop_index" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.path);
                        JsonToken.STRING ->
                            dropIndex = `in`.nextString();
                        else ->
                            dropIndex = TypeAdapters.STRING.read(`in`) as String;
                    }
                }
                "drop_address" -> {
                    val peek: JsonToken = `in`.peek();
                    when (peek) {
                        JsonToken.NULL ->
                            throw IllegalStateException(
                                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.path);
                        JsonToken.STRING ->
                            dropAddress = `in`.nextString();
                        else ->
                            dropAddress = TypeAdapters.STRING.read(`in`) as String;
                    }
                }
                else ->
                    `in`.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        `in`.endObject();
        // Positional arguments must follow GroupInfo's constructor order. A new property needs a
        // default local, a key branch, a write entry and an argument here.
        return GroupInfo(
            groupCode,
            stepCount,
            pickIndex,
            pickAddress,
            dropIndex,
            dropAddress,
        );
    }
}
