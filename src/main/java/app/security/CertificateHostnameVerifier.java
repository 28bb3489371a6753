/*
 * Accepts a TLS host only when the first peer certificate passes CertificateVerifier.checkHostname
 * for that hostname, and logs the certificate subject.
 */
package app.security;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import logging.AppLogger;

public class CertificateHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        try {
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            AppLogger.INSTANCE.debug("", "verify: certificate is : " + cert.getSubjectDN().getName());
            CertificateVerifier.checkHostname(hostname, cert, true);
        } catch (SSLException e) {
            AppLogger.INSTANCE.error("", "SSLException : " + e.getMessage(), e);
            return false;
        }
        return true;
    }
}
