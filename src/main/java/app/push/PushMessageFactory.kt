/*
 * Builds android.os.Message objects for the push component, each starting from a pooled
 * Message.obtain(). Most set what from an EnumPushMessageCmd value, but createUrlMessage takes the
 * command from its caller. Parameters travel either in arg1 or in a Bundle under fixed string
 * keys, and the receiving side must read them back with the same keys. The methods share no state
 * and can be called in any order.
 */
package app.push

import android.os.Bundle
import android.os.Message
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.service.EnumPushMessageCmd

/**
 * Util to create push service message.
 */
object PushMessageFactory {
    /**
     * APP 前后台切换时通知 push 组件.
     */
    fun obtainAppStateMessage(state: Int): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_APP_STATE_CHANGED.value
            data = Bundle().apply {
                putInt("param_app_state", state)
            }
        }
    }

    /**
     * コマンドとURL文字列パラメータを含むMessageを生成
     */
    fun createUrlMessage(what: Int, url: String? = null): Message {
        return Message.obtain().apply {
            this.what = what
            // A null url leaves no Bundle attached, so the message carries only the command.
            url?.let {
                data = Bundle().apply {
                    putString("param_url", it)
                }
            }
        }
    }

    /**
     * コマンドと接続エラー情報を含むMessageを生成
     */
    fun connectErrorMessage(ppErrCodeObj: Int?, ppErrMsg: String?): Message {
        return Message.obtain().apply {
            this.what = EnumPushMessageCmd.COMMAND_CONNECT_ERROR.value
            data = Bundle().apply {
                // A null error code leaves the key out rather than storing a value. Readers must
                // check for the key, because Bundle.getInt would return 0 for a missing one.
                if (ppErrCodeObj != null) {
                    putInt("param_push_connect_err_code", ppErrCodeObj)
                }
                // The message string is stored even when it is null.
                putString("param_push_connect_err_msg", ppErrMsg)
            }
        }
    }

    /**
     * PUSH组件自身响应APP GET_CONNECTION_STATE_REQUEST请求的消息
     */
    fun connectionStateResponseMessage(connectionState: Int): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_GET_CONNECTION_STATE_RESPONSE.value
            // The state goes only in arg1; no Bundle is attached.
            arg1 = connectionState
        }
    }

    /**
     * プッシュクライアントのステータスをプッシュサービスにクエリするAppは、このAppが処理するメッセージを含む
     */
    fun connectionStateRequestMessage(): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_GET_CONNECTION_STATE_REQUEST.value
        }
    }

    /**
     * コマンド、プッシュパケットの内容を含むMessageを生成
     */
    fun pushPacketMessage(content: String): Message = Message.obtain().apply {
        what = EnumPushMessageCmd.COMMAND_PUSH_PACKET.value
        data = Bundle().apply {
            putString("param_push_packet_content", content)
        }
    }

    /**
     * コマンドとプッシュ消費情報リストを含むMessageを生成
     */
    fun pushReadMessage(pushItems: List<PushItem>): Message {
        return Message.obtain().apply {
            this.what = EnumPushMessageCmd.COMMAND_PUSH_READ.value
            data = Bundle().apply {
                // The list is serialised to one JSON string with the shared default Gson, so the
                // receiver must parse it back into PushItem objects.
                putString("param_push_read_items", Gsons.defaultGson.toJson(pushItems))
            }
        }
    }

    /**
     * 推送キャッシュメッセージをリクエストするためのメッセージを構築します。
     */
    fun queryCacheMessage(): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_QUERY_CACHE_MESSAGE.value
        }
    }

    /**
     * データコンテンツとチャンネルを含むメッセージを構築します。
     */
    fun clientUploadMessage(channel: Int, content: String): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_CLIENT_UPLOAD_MESSAGE.value
            // The channel travels in arg1, and the content string goes in the Bundle.
            arg1 = channel
            data = Bundle().apply {
                putString("param_data_content", content)
            }
        }
    }

    /**
     * Sync Request Message Object
     * @param seqId get message from seq_id
     * @param channel get message from channel
     * @param count message count
     */
    fun syncRequestMessage(seqId: String, channel: Int, count: Int): Message {
        return Message.obtain().apply {
            what = EnumPushMessageCmd.COMMAND_SYNC_REQUEST_MESSAGE.value
            // The channel is written both to arg1 and to the Bundle under "channel", so a receiver
            // may read either one. Keep the two in step when changing this.
            arg1 = channel
            data = Bundle().apply {
                putInt("count", count)
                putString("seqId", seqId)
                putInt("channel", channel)
            }
        }
    }
}
