/*
 * Groups CA certificates by subject name so the issuer of another certificate can be found. The
 * constructor buckets each certificate under its subject principal, keeping insertion order in
 * both the map and each set. findIssuer takes the bucket matching the subject certificate's issuer
 * name and returns the first member whose public key verifies that certificate's signature, or
 * null. Equality and hash code follow the map alone.
 */
package security.cert;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/* Indexes CA certificates by subject so an issuer can be found by name and signature. */
public final class CertificateIssuerIndex implements IssuerLookup {
    public final Map<X500Principal, Set<X509Certificate>> issuersByPrincipal;

    /**
     * With no certificates the map is empty and every lookup returns null. A duplicate certificate
     * collapses into one set entry.
     */
    public CertificateIssuerIndex(X509Certificate... caCerts) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Object issuers = linkedHashMap.get(subjectX500Principal);
            if (issuers == null) {
                issuers = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, issuers);
            }
            ((Set) issuers).add(caCert);
        }
        this.issuersByPrincipal = linkedHashMap;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate subjectCert) {
        Object found;
        X500Principal issuerX500Principal = subjectCert.getIssuerX500Principal();
        Set<X509Certificate> set = this.issuersByPrincipal.get(issuerX500Principal);
        // No certificate has a subject equal to the issuer name.
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            X509Certificate candidate = (X509Certificate) found;
            boolean verified = true;
            // Any exception from verify counts as a non-match and the search moves to the next
            // candidate.
            try {
                subjectCert.verify(candidate.getPublicKey());
            } catch (Exception e) {
                verified = false;
            }
            if (verified) {
                break;
            }
        }
        // Null when every candidate failed verification.
        return (X509Certificate) found;
    }

    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when their subject-to-certificate maps are equal, whatever order
        // the certificates were added in.
        return other == this || ((other instanceof CertificateIssuerIndex) && Objects.equals(((CertificateIssuerIndex) other).issuersByPrincipal, this.issuersByPrincipal));
    }

    @Override
    public int hashCode() {
        return this.issuersByPrincipal.hashCode();
    }
}
