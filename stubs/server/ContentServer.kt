/*
 * Stand-in for the mods' content server, which can't be had here: serves the files under
 * stubs/content over HTTP on this machine, at the host and port of the catalog_url setting.
 * Tests and the start command run it; the app only knows the setting.
 */
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

object ContentServer {
    fun start(catalogUrl: String, root: File = File("stubs/content")): HttpServer {
        val url = URL(catalogUrl)
        val server = HttpServer.create(InetSocketAddress(url.host, url.port), 0)
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.removePrefix("/"))
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        return server
    }
}
