/*
 * Creates MessageDigest instances by algorithm name for the mb, jn1 and tb1 interfaces; the int
 * constructor argument is ignored.
 */
package app.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import n3.jn1;
import n3.mb;
import n3.tb1;

public final class MessageDigestFactory implements mb, jn1, tb1 {
    public MessageDigestFactory(int i) {
    }

    @Override
    public final Object a(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider lets the platform choose one; unknown names throw
        // NoSuchAlgorithmException.
        return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
    }
}
