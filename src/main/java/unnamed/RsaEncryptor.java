/*
 * RSA-encrypts strings with a public key embedded as Base64 text. The static block decodes that
 * text as an X.509 SubjectPublicKeyInfo structure and builds the key once. encrypt then uses the
 * key with PKCS#1 v1.5 padding and returns Base64 ciphertext. If key creation throws
 * InvalidKeySpecException, the stack trace is printed and publicKey stays null.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    private static PublicKey publicKey;
    private static String publicKeyEncoded;

    static {
        RsaEncryptor.publicKeyEncoded = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB";
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        }
        catch(NoSuchAlgorithmException e) {
        }

        byte[] keyBytes = Base64.decode(RsaEncryptor.publicKeyEncoded, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        try {
            RsaEncryptor.publicKey = keyFactory.generatePublic(keySpec);
        }
        catch(InvalidKeySpecException e) {
            e.printStackTrace();
        }
    }

    public RsaEncryptor() {
    }

    public static String encrypt(String plainText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each call creates a new Cipher, so callers on different threads share only the key. The
        // provider is looked up by the name "BC".
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"));
        // With PKCS#1 v1.5 padding, the plaintext must be at least 11 bytes shorter than the key
        // modulus.
        cipher.init(Cipher.ENCRYPT_MODE, RsaEncryptor.publicKey);
        // getBytes uses the platform default charset, and NO_WRAP keeps the output on one line
        // with no trailing newline. PKCS#1 v1.5 padding is randomized, so the same input gives
        // different ciphertext on each call.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes()), Base64.NO_WRAP);
    }
}
