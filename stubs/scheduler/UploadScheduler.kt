package scheduler

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import tcp.UploadTask

/**
 * Stand-in for the TCP upload SDK's scheduler (outside code that no registry serves; its wire
 * protocol is not known here). A plain transport: one connection per try to "host:port", a header
 * line "id token size", then the file in pieces; the server answers one line, "OK" when it kept
 * the file. Up to maxRetries connection tries. Codes: 1 bad address, 2 unreadable file,
 * 3 connection failed, 4 refused by the server.
 */
class UploadScheduler(private val maxRetries: Int) {

    private val executor = Executors.newSingleThreadExecutor()

    fun upload(url: String, id: String, filePath: String, token: String, piece: Int, task: UploadTask) {
        executor.execute { run(url, id, filePath, token, piece, task) }
    }

    private fun run(url: String, id: String, filePath: String, token: String, piece: Int, task: UploadTask) {
        val host = url.substringBeforeLast(':')
        val port = url.substringAfterLast(':').toIntOrNull()
        if (host.isBlank() || port == null) return task.onError(1)
        val file = File(filePath)
        if (!file.canRead()) return task.onError(2)
        val total = file.length().toInt()
        repeat(maxOf(1, maxRetries)) {
            val answer = try {
                send(host, port, "$id $token $total\n", file, piece, total, task)
            } catch (e: java.io.IOException) {
                null
            }
            if (answer != null) {
                return if (answer == "OK") task.onFinish() else task.onError(4)
            }
        }
        task.onError(3)
    }

    private fun send(host: String, port: Int, header: String, file: File, piece: Int, total: Int, task: UploadTask): String? =
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, port), 10_000)
            val out = socket.getOutputStream()
            out.write(header.toByteArray())
            var sent = 0
            file.inputStream().use { input ->
                val buffer = ByteArray(maxOf(1, piece))
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    sent += n
                    task.onProgress(sent, total)
                }
            }
            out.flush()
            socket.getInputStream().bufferedReader().readLine()
        }
}
