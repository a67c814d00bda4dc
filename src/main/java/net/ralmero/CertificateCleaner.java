/*
 * Declares how a peer certificate chain for a domain is cleaned, or rejected as unverified.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateCleaner {
    public abstract List<Certificate> cleanChain(List<Certificate> chain, String domain) throws SSLPeerUnverifiedException;
}
