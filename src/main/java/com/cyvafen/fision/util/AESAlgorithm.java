/*
 * Encrypts and decrypts strings with AES in CBC mode, using one fixed key and initialization
 * vector held in static fields, and carries the ciphertext as Base64 text. encrypt and decrypt
 * share those fields, so decrypt reverses the output of encrypt. Both print the stack trace and
 * return null when any step fails.
 */
package com.cyvafen.fision.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AESAlgorithm class used for encrypting and decrypting strings
 */
public class AESAlgorithm {
    /**
     * Its UTF-8 bytes become the IV, which AES/CBC requires to be exactly 16 bytes long.
     */
    private static String iv = "<AES_IV_PLACEHOLDER>"; // initialization vector parameter
    /**
     * Its bytes become the AES key, and their count (16, 24 or 32) selects the AES key size.
     */
    private static String key = "<AES_KEY_PLACEHOLDER>"; // the encryption key

    public AESAlgorithm() {
    }

    public static String encrypt(String value) {
        try {
            IvParameterSpec iv = new IvParameterSpec(AESAlgorithm.iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(AESAlgorithm.key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(value.getBytes());
            // Base64.DEFAULT inserts line breaks, so they are stripped to give one unbroken
            // string; Base64.decode in decrypt ignores their absence.
            return Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String encrypted) {
        try {
            IvParameterSpec iv = new IvParameterSpec(AESAlgorithm.iv.getBytes("UTF-8"));
            final SecretKeySpec skeySpec = new SecretKeySpec(AESAlgorithm.key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // The Base64 text is turned back into ciphertext first; a wrong key, altered text or
            // bad padding throws here and ends in the null return.
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));

            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
