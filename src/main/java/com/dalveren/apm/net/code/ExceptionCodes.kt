package com.dalveren.apm.net.code

/**
 * Numeric codes for network failure kinds. Values run 1 to 17 with no repeats, so each code maps
 * back to one kind.
 */
object ExceptionCodes {
    /**
     * 连接异常
     */
    const val CONNECT_EXCEPTION = 1

    /**
     * 请求重试时 抛出的异常
     */
    const val HTTP_RETRY_EXCEPTION = 2

    /**
     * 创建socket 时 无法路由
     */
    const val NO_ROUTE_TO_HOST_EXCEPTION = 3

    /**
     * port 不可达
     */
    const val PORT_UNREACHABLE_EXCEPTION = 4

    /**
     * http 非200 协议异常
     */
    const val PROTOCOL_EXCEPTION = 5

    /**
     * 异常套接字抛出的异常
     * Socket Exception
     */
    const val SOCKET_EXCEPTION = 6

    /**
     * Socket Timeout Exception
     */
    const val SOCKET_TIMEOUT_EXCEPTION = 7

    /**
     * 域名解析失败
     */
    const val UNKNOWN_HOST_EXCEPTION = 8

    /**
     * 主机解析错误
     */
    const val UNKNOWN_SERVICE_EXCEPTION = 9

    /**
     * ssl 底层错误
     * Okhttp:
     *   1. read 时 抛出的 错误
     *   2. bind 时 抛出的 错误
     *   3. 读取超时 (所有 ssl 读取异常都为  底层原因 类名)
     * Socket:
     *   1. Client 发送 Clienthello 时 无法协商一致的STream 流
     */
    const val SSL_EXCEPTION = 10

    /**
     * Okhttp: CertificateException
     */
    const val SSL_HANDSHAKE_EXCEPTION = 11

    /**
     * Okhttp: CertificateException
     */
    const val SSL_PROTOCOL_EXCEPTION = 12

    /**
     * Okhttp: CertificateException
     */
    const val SSL_KEY_EXCEPTION = 13

    /**
     * Codes 14 to 17 have no description here; their names are the only guide to their meaning.
     */
    const val CONNECT_SHUT_DOWN_EXCEPTION = 14

    const val STREAM_RESET_EXCEPTION = 15

    const val UNKNOWN_IO_EXCEPTION = 16

    const val BIND_EXCEPTION = 17

}
