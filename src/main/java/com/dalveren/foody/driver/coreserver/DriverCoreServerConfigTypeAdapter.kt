/*
 * A hand-written Gson adapter converts DriverCoreServerConfig to and from a JSON object with
 * snake_case keys. write emits the six fields in a fixed order and delegates each server entry to
 * Gson's ServerInfo adapter. read starts from the values of a default-constructed config and
 * overwrites only the keys it finds, skipping unknown keys. It then builds a new instance with the
 * six-argument constructor. An explicit JSON null for any field throws IllegalStateException. Any
 * other token of the wrong type goes to Gson's built-in adapter, so for example "30" as a string
 * is read as 30L.
 */
package com.dalveren.foody.driver.coreserver

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.protocol.ServerInfo
import serverconfig.DriverCoreServerConfig

class DriverCoreServerConfigTypeAdapter(private val gson: Gson) : TypeAdapter<DriverCoreServerConfig>() {
    /**
     * The ServerInfo adapter is looked up from gson on first use and reused for every server after
     * that.
     */
    private val serverInfoTypeAdapter: TypeAdapter<ServerInfo> by lazy {
        gson.getAdapter(ServerInfo::class.java)
    }
    override fun write(out: JsonWriter, value: DriverCoreServerConfig?) {
        // A null config is written as JSON null, matching the null handling in read.
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("is_ssl_enabled")
        out.value(value.isSslEnabled)
        out.name("connection_url")
        out.value(value.connectionUrl)
        out.name("request_time_out")
        out.value(value.requestTimeOut)
        out.name("tcp_ping_internal_in_seconds")
        out.value(value.tcpPingInternalInSeconds)
        out.name("servers")
        out.beginArray()
        // Each server is written as a nested value inside the array, and an empty list produces
        // [].
        for (serverInfo in value.servers) {
            serverInfoTypeAdapter.write(out, serverInfo)
        }
        out.endArray()
        out.name("auto_reconnect_time_internal")
        out.value(value.autoReconnectTimeInternal)
        out.endObject()
    }

    override fun read(`in`: JsonReader): DriverCoreServerConfig? {
        // A JSON null consumes the token and yields a null config rather than a default one.
        if (`in`.peek() === JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // The default instance supplies fallback values only. For example, {"connection_url":"x"}
        // keeps the defaults for the other five fields.
        var result: DriverCoreServerConfig = DriverCoreServerConfig()
        var isSslEnabled: Boolean = result.isSslEnabled
        var connectionUrl: String = result.connectionUrl
        var requestTimeOut: Long = result.requestTimeOut
        var tcpPingInternalInSeconds: Long = result.tcpPingInternalInSeconds
        var servers: List<ServerInfo> = result.servers
        var autoReconnectTimeInternal: Long = result.autoReconnectTimeInternal
        `in`.beginObject()
        while (`in`.hasNext()) {
            val _name = `in`.nextName()
            when (_name) {
                "is_ssl_enabled" -> {
                    val tmpIsSslEnabled: Boolean
                        // A BOOLEAN token is read directly. Any other non-null token goes to
                        // TypeAdapters.BOOLEAN, which turns a string such as "true" into a
                        // boolean.
                        if (`in`.peek() === JsonToken.BOOLEAN) {
                        tmpIsSslEnabled = `in`.nextBoolean()
                    } else {
                        if (`in`.peek() === JsonToken.NULL) {
                            // A null value is rejected and the error message includes the JSON
                            // path, so a key that is present with a null value fails instead of
                            // falling back to the default.
                            throw IllegalStateException("Expected a BOOLEAN but was " + `in`.peek() + " at path " + `in`.getPath())
                        } else {
                            tmpIsSslEnabled = TypeAdapters.BOOLEAN.read(`in`) as Boolean
                        }
                    }
                    isSslEnabled = tmpIsSslEnabled
                }
                "connection_url" -> {
                    val tmpConnectionUrl: String
                        // A STRING token is read directly. A number or boolean falls through to
                        // TypeAdapters.STRING and is kept as its text form.
                        if (`in`.peek() === JsonToken.STRING) {
                        tmpConnectionUrl = `in`.nextString()
                    } else {
                        if (`in`.peek() === JsonToken.NULL) {
                            throw IllegalStateException("Expected a STRING but was " + `in`.peek() + " at path " + `in`.getPath())
                        } else {
                            tmpConnectionUrl = TypeAdapters.STRING.read(`in`) as String
                        }
                    }
                    connectionUrl = tmpConnectionUrl
                }
                "request_time_out" -> {
                    val tmpRequestTimeOut: Long
                        // Non-number, non-null tokens such as "15000" fall through to
                        // TypeAdapters.LONG, which parses numeric strings and throws on text that
                        // is not numeric.
                        if (`in`.peek() === JsonToken.NUMBER) {
                        tmpRequestTimeOut = `in`.nextLong()
                    } else {
                        if (`in`.peek() === JsonToken.NULL) {
                            throw IllegalStateException("Expected a NUMBER but was " + `in`.peek() + " at path " + `in`.getPath())
                        } else {
                            tmpRequestTimeOut = TypeAdapters.LONG.read(`in`) as Long
                        }
                    }
                    requestTimeOut = tmpRequestTimeOut
                }
                "tcp_ping_internal_in_seconds" -> {
                    val tmpTcpPingInternalInSeconds: Long
                        if (`in`.peek() === JsonToken.NUMBER) {
                        tmpTcpPingInternalInSeconds = `in`.nextLong()
                    } else {
                        if (`in`.peek() === JsonToken.NULL) {
                            throw IllegalStateException("Expected a NUMBER but was " + `in`.peek() + " at path " + `in`.getPath())
                        } else {
                            tmpTcpPingInternalInSeconds = TypeAdapters.LONG.read(`in`) as Long
                        }
                    }
                    tcpPingInternalInSeconds = tmpTcpPingInternalInSeconds
                }
                "servers" -> {
                    // The servers value must be an array. Null or any other token stops the whole
                    // read.
                    if (`in`.peek() !== JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was " + `in`.peek() + " at path " + `in`.getPath())
                    }
                    val serverList = mutableListOf<ServerInfo>()
                    // Whenever the key is present, a new list replaces the default, so [] yields
                    // an empty list. If the key appears twice, the later array wins, as with every
                    // other key here.
                    servers = serverList
                    `in`.beginArray()
                    while (`in`.hasNext()) {
                        // Each array element must be an object, so null entries are rejected
                        // rather than added to the list.
                        if (`in`.peek() !== JsonToken.BEGIN_OBJECT) {
                            throw IllegalStateException("Expected a BEGIN_OBJECT but was " + `in`.peek() + " at path " + `in`.getPath())
                        }
                        val serverInfo: ServerInfo = serverInfoTypeAdapter.read(`in`)
                        serverList.add(serverInfo)
            }
                  `in`.endArray()
                   }
                "auto_reconnect_time_internal" -> {
                    val tmpAutoReconnectTimeInternal: Long
                        if (`in`.peek() === JsonToken.NUMBER) {
                        tmpAutoReconnectTimeInternal = `in`.nextLong()
                    } else {
                        if (`in`.peek() === JsonToken.NULL) {
                            throw IllegalStateException("Expected a NUMBER but was " + `in`.peek() + " at path " + `in`.getPath())
                        } else {
                            tmpAutoReconnectTimeInternal = TypeAdapters.LONG.read(`in`) as Long
                        }
                    }
                    autoReconnectTimeInternal = tmpAutoReconnectTimeInternal
                }
                else -> `in`.skipValue()
                }
            }
            `in`.endObject()
            // The object is complete only once endObject has succeeded. The default instance is
            // then replaced by a new one built from the collected values.
            result = DriverCoreServerConfig(isSslEnabled, connectionUrl, requestTimeOut, tcpPingInternalInSeconds, servers, autoReconnectTimeInternal)
            return result
        }
    }
