// Stand-in for every server the code calls: one HTTPS server on port 443 of the address the hosts file gives (127.0.0.1) that routes by host to the
// party standing in for it (SdkCloud, Storage, AppApi). The code's host names reach it through stubs/server/hosts
// (-Djdk.net.hosts.file) and its certificate stubs/server/standin.p12 is trusted through stubs/server/trust.p12.
package standin

import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate

object StandIn {
    /** Host -> the class that answers it; a class that is missing answers 404. */
    private val parties = mapOf(
        "asr.cloud.example" to "standin.SdkCloud",
        "gateway.service.example" to "standin.SdkCloud",
        "s3.example" to "standin.Storage",
        "zmeet.s3.example" to "standin.Storage",
        "standin-1250000000.cos.ap-shanghai.myqcloud.com" to "standin.Storage",
        "api.service.example" to "standin.AppApi",
        // the web pages the app opens on other hosts: sign-in, password change, help and agreements
        "oauth2.login-service.example" to "standin.AppApi",
        "auth.example" to "standin.AppApi",
        "oauth.example" to "standin.AppApi",
        "oauth2.sampleco.example" to "standin.AppApi",
        "www.sampleco.example" to "standin.AppApi",
    )

    /** Folder for what the parties keep on disk (under target/, so a clean build clears it). */
    val folder = File("target/standin")

    /** Starts the server once per JVM (Robolectric may load this class in more than one class loader). */
    fun start() {
        synchronized(System.getProperties()) {
            if (System.getProperty("standin.started") != null) return
            folder.deleteRecursively()
            val router = Router()
            // another build on this machine may hold the port for a while
            for (attempt in 1..300) {
                val server = MockWebServer()
                server.useHttps(certificates().sslSocketFactory(), false)
                // HTTP/1.1 keeps the Host header (HTTP/2 would send :authority) and the reason phrases
                server.protocols = listOf(Protocol.HTTP_1_1)
                server.dispatcher = router
                try {
                    server.start(InetAddress.getByName("api.service.example"), 443) // the hosts file's address
                    System.setProperty("standin.started", "true")
                    return
                } catch (e: BindException) {
                    if (attempt == 300) throw e
                    Thread.sleep(1000)
                }
            }
        }
    }

    private fun certificates(): HandshakeCertificates {
        val store = KeyStore.getInstance("PKCS12")
        File("stubs/server/standin.p12").inputStream().use { store.load(it, "standin".toCharArray()) }
        val key = store.getKey("standin", "standin".toCharArray()) as PrivateKey
        val certificate = store.getCertificate("standin") as X509Certificate
        return HandshakeCertificates.Builder().heldCertificate(HeldCertificate(KeyPair(certificate.publicKey, key), certificate)).build()
    }

    private class Router : Dispatcher() {
        private val handlers = HashMap<String, Dispatcher?>()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val host = request.getHeader("Host").orEmpty().substringBefore(":")
            val name = parties[host] ?: return MockResponse().setResponseCode(404)
            val handler = synchronized(handlers) {
                handlers.getOrPut(name) {
                    try {
                        Class.forName(name).getDeclaredConstructor().newInstance() as Dispatcher
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }
            }
            return handler?.dispatch(request) ?: MockResponse().setResponseCode(404)
        }
    }
}
