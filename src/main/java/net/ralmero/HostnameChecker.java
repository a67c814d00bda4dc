/*
 * Checks whether a TLS peer's certificate covers a hostname, using only its subject alternative
 * names. verify takes the first peer certificate and passes it to matchHostname, which compares
 * IP-type or DNS-type names obtained from getSubjectAltNamesOfType. An SSLException while reading
 * the session yields false. DNS names are compared as lowercase absolute names, with one leftmost
 * wildcard label allowed.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameChecker implements HostnameVerifier {
    public static final HostnameChecker INSTANCE = new HostnameChecker();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            // The first peer certificate is the peer's own, so only that one is matched.
            X509Certificate x509 = (X509Certificate)certs[0];
            return matchHostname(hostname, x509);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean matchHostname(String hostname, X509Certificate certificate) {
        // Subject alternative name types: 7 is an IP address, 2 is a DNS name.
        if (ph.d_2.k.matcher(hostname).matches()) {
            // In this branch only IP-type names count, compared exactly but case-insensitively; no
            // match falls through to return false.
            List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
            int altNamesLength = altNames.size();

            for(int i = 0; i < altNamesLength; ++i) {
                if (hostname.equalsIgnoreCase(altNames.get(i))) {
                    return true;
                }
            }
        } else {
            String hostname2 = hostname.toLowerCase(Locale.US);
            List<String> altNames2 = getSubjectAltNamesOfType(certificate, 2);
            Iterator<String> ialtNames2 = altNames2.iterator();

            boolean matches;
            // Returns true at the first name that matches and false once the names run out,
            // including when there are none.
            do {
                if (!ialtNames2.hasNext()) {
                    return false;
                }

                String altHostname = ialtNames2.next();
                matches = false;
                // Empty names, names with a leading dot and names ending in two dots never match.
                if (hostname2 != null && hostname2.length() != 0 && !hostname2.startsWith(".") && !hostname2.endsWith("..")
                        && altHostname != null && altHostname.length() != 0 && !altHostname.startsWith(".")
                        && !altHostname.endsWith("..")) {
                    // Compare both names as absolute names ending in a dot.
                    String absoluteHostname = hostname2.endsWith(".") ? hostname2 : hostname2 + ".";
                    String pattern = altHostname.endsWith(".") ? altHostname : altHostname + ".";
                    pattern = pattern.toLowerCase(Locale.US);
                    // Without a star the absolute names must be equal, so example.com matches a
                    // certificate name of example.com. as well. A name with a star can match only
                    // in the form *.rest, with no second star, not the bare *., and no longer than
                    // the hostname.
                    if (!pattern.contains("*")) {
                        matches = absoluteHostname.equals(pattern);
                    } else if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1
                            && absoluteHostname.length() >= pattern.length() && !"*.".equals(pattern)) {
                        // A wildcard stands for exactly one leftmost label.
                        String suffix = pattern.substring(1);
                        if (absoluteHostname.endsWith(suffix)) {
                            int prefixLength = absoluteHostname.length() - suffix.length();
                            if (prefixLength <= 0) {
                                matches = true;
                            } else if (absoluteHostname.lastIndexOf('.', prefixLength - 1) == -1) {
                                matches = true;
                            }
                        }
                    }
                }
            } while(!matches);

            return true;
        }

        return false;
    }

    /**
     * Each alternative name is a list whose first item is the Integer type and whose second is the
     * value; only values of the requested type are kept. Null entries, entries with fewer than two
     * items and null values are skipped. A parse error or a missing extension yields an empty
     * immutable list; otherwise a new ArrayList is returned.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();

        Collection altNames;
        try {
            altNames = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

        if (altNames == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = altNames.iterator();

            while(true) {
                while(true) {
                    Integer altNameType;
                    do {
                        List entry;
                        do {
                            if (!iterator.hasNext()) {
                                return result;
                            }

                            entry = (List)iterator.next();
                        } while(entry == null);
                    } while(entry.size() < 2);

                    altNameType = (Integer)entry.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String)entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
        }
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // IP addresses come before DNS names, and the list is sized to hold both exactly.
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList<String> allNames = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        allNames.addAll(ipAddresses);
        allNames.addAll(dnsNames);
        return allNames;
    }
}
