package com.ralnetia.services.olap.server.misc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Password protection on the wire, applied when the server asks for encryption at login. The
 * output is a 4-byte random nonce followed by the UTF-8 text XORed with a key stream made of
 * SHA-256(key, nonce, block number) blocks. EssDecrypt undoes it on the server side.
 */
public class ShrSec
{
    private static final byte[] KEY = "Ralnetia/ShrSec/wire-password".getBytes(StandardCharsets.US_ASCII);
    private static final int NONCE_LEN = 4;
    private static final SecureRandom s_random = new SecureRandom();

    /** Encrypts text into out and returns the number of bytes written. */
    public int EssEncrypt(String text, byte[] out)
    {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] nonce = new byte[NONCE_LEN];
        // A fresh nonce per call makes the same text encrypt differently each time. It is written
        // first so that decryption can rebuild the key stream.
        s_random.nextBytes(nonce);
        System.arraycopy(nonce, 0, out, 0, NONCE_LEN);
        // out needs room for 4 plus the UTF-8 length, or arraycopy throws: "abc" needs 7 bytes.
        System.arraycopy(xor(plain, 0, plain.length, nonce), 0, out, NONCE_LEN, plain.length);
        return NONCE_LEN + plain.length;
    }

    /** Decrypts the first len bytes written by EssEncrypt. */
    public String EssDecrypt(byte[] in, int len)
    {
        // len must be at least 4. Exactly 4 gives an empty string; less makes the array size
        // negative, which throws.
        byte[] nonce = new byte[NONCE_LEN];
        System.arraycopy(in, 0, nonce, 0, NONCE_LEN);
        return new String(xor(in, NONCE_LEN, len - NONCE_LEN, nonce), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, int off, int len, byte[] nonce)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] result = new byte[len];
            byte[] block = null;
            for (int i = 0; i < len; i++)
            {
                // A new 32-byte digest block starts every 32 bytes; digest() resets sha for the
                // next one.
                int k = i % 32;
                if (k == 0)
                {
                    sha.update(KEY);
                    sha.update(nonce);
                    // i is a multiple of 32 here, so these two bytes are the block number, high
                    // byte first: i = 8224 is block 257, giving bytes 1 and 1.
                    sha.update((byte) (i >>> 13));
                    sha.update((byte) (i >>> 5));
                    block = sha.digest();
                }
                // XOR is its own inverse, so the same routine both encrypts and decrypts.
                result[i] = (byte) (data[off + i] ^ block[k]);
            }
            return result;
        }
        catch (NoSuchAlgorithmException e)
        {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
