/*
 * Rebuilds a peer chain from the leaf upward. Each step either asks the TrustRootFinder for a
 * trusted issuer of the last certificate added, or takes from the remaining certificates one that
 * signed it. The walk ends at a self-signed trusted certificate, or when nothing further signs a
 * chain that already reached a trusted one; otherwise it throws SSLPeerUnverifiedException.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustRootCleaner extends CertificateCleaner {
    public final TrustRootFinder trustRootFinder;

    public TrustRootCleaner(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public List<Certificate> cleanChain(List<Certificate> chain, String domain) throws SSLPeerUnverifiedException {
        // Copying into a deque lets used certificates be removed without touching the caller's
        // list. The first certificate is always the starting point, and an empty chain makes
        // removeFirst throw.
        ArrayDeque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean reachedTrustedRoot = false;
        int chainLimit = 0;

        while(true) {
            // At most nine steps are taken; a longer walk throws as too long.
            if (chainLimit < 9) {
                X509Certificate certificate = (X509Certificate) result.get(result.size() - 1);
                X509Certificate trusted = trustRootFinder.findTrustedIssuer(certificate);
                if (trusted != null) {
                    // A leaf that is itself the trusted certificate is not added twice.
                    if (result.size() > 1 || !certificate.equals(trusted)) {
                        result.add(trusted);
                    }
                    if (verifySignedBy(trusted, trusted)) {
                        break;
                    }

                    reachedTrustedRoot = true;
                }
                else {
                    boolean removed = false;
                    Iterator<Certificate> iterator = queue.iterator();

                    while(iterator.hasNext()) {
                        // A matching candidate is removed so it cannot be used twice, and
                        // certificates that sign nothing in the walk are left out. For example,
                        // with [leaf, intermediate, extra], where the finder returns a self-signed
                        // root for the intermediate, the result is [leaf, intermediate, root].
                        X509Certificate candidate = (X509Certificate) iterator.next();
                        if (verifySignedBy(certificate, candidate)) {
                            iterator.remove();
                            result.add(candidate);
                            removed = true;
                            break;
                        }
                    }

                    if (!removed) {
                        if (reachedTrustedRoot) {
                            break;
                        }

                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + certificate);
                    }
                }

                ++chainLimit;
                continue;
            }

            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        }

        return result;
    }

    /**
     * Names are compared first so a mismatched issuer is rejected without a signature check; any
     * verification error counts as not signed.
     */
    public final boolean verifySignedBy(X509Certificate certificate, X509Certificate issuer) {
        if (!certificate.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }

        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Two cleaners are equal when their finders are equal, in line with hashCode.
            return !(other instanceof TrustRootCleaner) ? false : ((TrustRootCleaner)other).trustRootFinder.equals(this.trustRootFinder);
        }
    }

    @Override
    public int hashCode() {
        return this.trustRootFinder.hashCode();
    }
}
