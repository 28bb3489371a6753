package app.security

import java.io.ByteArrayInputStream
import java.lang.reflect.Proxy
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CertificateHostnameVerifierTest {
    // Self-signed, CN=api.telco.example, DNS names api.telco.example and *.cdn.telco.example.
    private val pem = """
        -----BEGIN CERTIFICATE-----
        MIIBxDCCAWqgAwIBAgIUZH44F1u9kLAflc3P5KEZ1+PHcAYwCgYIKoZIzj0EAwIw
        HDEaMBgGA1UEAwwRYXBpLnRlbGNvLmV4YW1wbGUwIBcNMjYxMjE2MDgxMDAyWhgP
        MjEyNjExMjIwODEwMDJaMBwxGjAYBgNVBAMMEWFwaS50ZWxjby5leGFtcGxlMFkw
        EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEYkctNCj/bwfsVWyPaNziMl3ewzq6hQU5
        /ndxvw8m76UY77n+QVz74Q0YpyHBJigF+0oKSMSft+SF7fML+CEr/aOBhzCBhDAd
        BgNVHQ4EFgQU8ABF6obcQrTcFD9I7uFe8+5KFSkwHwYDVR0jBBgwFoAU8ABF6obc
        QrTcFD9I7uFe8+5KFSkwDwYDVR0TAQH/BAUwAwEB/zAxBgNVHREEKjAoghFhcGku
        dGVsY28uZXhhbXBsZYITKi5jZG4udGVsY28uZXhhbXBsZTAKBggqhkjOPQQDAgNI
        ADBFAiBDDW0Z9b32XO78tsPdqvR6a6QtiAHwDraS4W/DFYX/tAIhAPzGM+1MNFAN
        jihh+70Z6+/3RfZyxjJiFddoun4Jz454
        -----END CERTIFICATE-----
    """.trimIndent()

    private fun session(certificate: Certificate?): SSLSession =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, method, _ ->
            if (method.name == "getPeerCertificates") arrayOf(certificate ?: throw SSLPeerUnverifiedException("none")) else null
        } as SSLSession

    @Test
    fun acceptsOnlyHostsNamedByTheCertificate() {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(pem.toByteArray()))
        val verifier = CertificateHostnameVerifier()
        assertTrue(verifier.verify("api.telco.example", session(cert)))
        assertTrue(verifier.verify("img.cdn.telco.example", session(cert)))
        assertFalse(verifier.verify("a.b.cdn.telco.example", session(cert)))
        assertFalse(verifier.verify("www.telco.example", session(cert)))
        assertFalse(verifier.verify("api.telco.example", session(null)))
    }
}
