package com.orange.contultauorange.api

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The operator's servers for the app's https:// calls: a server on localhost with a certificate that this JVM trusts
 * (made before its first TLS call), the host setting pointing at it. [answer] gives the status and body of a
 * "METHOD /path" and its request body; each request is kept in [requests] as "METHOD /path?query body".
 */
class HttpsTestServer(answer: (String, String) -> Pair<Int, String>) {

    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val dir: File = Files.createTempDirectory("tls").toFile()
    private val server: HttpsServer

    private fun keytool(vararg args: String) {
        ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", *args, "-storepass", "changeit")
            .directory(dir).start().waitFor()
    }

    init {
        keytool("-genkeypair", "-alias", "op", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
            "-storetype", "PKCS12", "-keystore", "server.p12", "-keypass", "changeit")
        keytool("-exportcert", "-alias", "op", "-keystore", "server.p12", "-file", "op.cer")
        keytool("-importcert", "-noprompt", "-alias", "op", "-file", "op.cer", "-storetype", "PKCS12", "-keystore", "trust.p12")
        System.setProperty("javax.net.ssl.trustStore", File(dir, "trust.p12").path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(File(dir, "server.p12")).use { load(it, "changeit".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance("SunX509").apply { init(keys, "changeit".toCharArray()) }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
            createContext("/") { ex ->
                val call = "${ex.requestMethod} ${ex.requestURI.path}"
                val body = ex.requestBody.readBytes().decodeToString()
                requests += "$call${ex.requestURI.rawQuery?.let { "?$it" } ?: ""} $body".trim()
                val (code, reply) = answer(call, body)
                ex.sendResponseHeaders(code, if (reply.isEmpty()) -1 else reply.length.toLong())
                ex.responseBody.use { it.write(reply.toByteArray()) }
            }
            start()
        }
        System.setProperty("myaccount.api.host", "localhost:${server.address.port}")
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("myaccount.api.host")
    }
}
