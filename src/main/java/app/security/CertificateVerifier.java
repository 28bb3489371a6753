package app.security;

import java.net.InetAddress;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * Checks that a server certificate was issued for the host name that was connected to.
 */
final class CertificateVerifier {
    private static final int DNS_NAME = 2;
    private static final int IP_ADDRESS = 7;
    private static final Pattern CN = Pattern.compile("(?:^|,)\\s*CN=([^,]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern IP = Pattern.compile("^[0-9.]+$|:");

    private CertificateVerifier() {
    }

    /**
     * Throws when no DNS name or IP address of the certificate matches the host. Without DNS names the subject's
     * common name is used. A wildcard stands for one whole label; when strict, it may not stand for the first label
     * under a two-label domain (no "*.com").
     */
    static void checkHostname(String host, X509Certificate cert, boolean strict) throws SSLException {
        final String hostname = host.toLowerCase(Locale.ROOT);
        final boolean isIp = IP.matcher(hostname).find();
        final List<String> names = new ArrayList<>();
        boolean hasDnsNames = false;
        try {
            Collection<List<?>> alternativeNames = cert.getSubjectAlternativeNames();
            if (alternativeNames != null) {
                for (List<?> entry : alternativeNames) {
                    int type = (Integer) entry.get(0);
                    hasDnsNames |= type == DNS_NAME;
                    if (type == (isIp ? IP_ADDRESS : DNS_NAME)) {
                        names.add(((String) entry.get(1)).toLowerCase(Locale.ROOT));
                    }
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException("Unreadable certificate names", e);
        }
        if (!hasDnsNames && !isIp) {
            Matcher cn = CN.matcher(cert.getSubjectX500Principal().getName());
            if (cn.find()) {
                names.add(cn.group(1).trim().toLowerCase(Locale.ROOT));
            }
        }
        for (String name : names) {
            if (isIp ? sameAddress(hostname, name) : matches(hostname, name, strict)) {
                return;
            }
        }
        throw new SSLException("Certificate for " + host + " doesn't match any of its names " + names);
    }

    private static boolean matches(String hostname, String name, boolean strict) {
        if (!name.startsWith("*.")) {
            return hostname.equals(name);
        }
        String suffix = name.substring(1);
        if (strict && suffix.indexOf('.', 1) < 0) {
            return false;
        }
        return hostname.endsWith(suffix) && hostname.indexOf('.') == hostname.length() - suffix.length();
    }

    private static boolean sameAddress(String hostname, String name) {
        try {
            return InetAddress.getByName(hostname).equals(InetAddress.getByName(name));
        } catch (java.net.UnknownHostException e) {
            return false;
        }
    }
}
