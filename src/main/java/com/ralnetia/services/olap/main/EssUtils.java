/*
 * Static helpers that turn strings into bytes and back, either through a named character set or
 * through a hand-written UTF-8 codec that writes U+0000 as two bytes and, when decoding, stops at
 * or skips past zero bytes. The short overloads read the native flag and encoding from Constants,
 * while the public overloads take both as arguments. All of them go through getBytes and
 * getString, which choose between the charset path and getUTFBytes or readUTF. A password routine
 * XORs the uppercased password bytes into a four-byte seed and packs the result using the byte
 * order reported by ifBigEndianCPU.
 */
package com.ralnetia.services.olap.main;

import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Holds only static methods and keeps no state; encoding choices come from arguments or from
 * Constants.
 */
public final class EssUtils
{

    /**
     * Returns compareTo's result when order is true. Otherwise it returns 0 for a case-insensitive
     * match and -1 for any mismatch. Either argument being null gives -1, so with order true a -1
     * can mean null input or a genuine ordering result.
     */
    public static int compareStrings(String newStr, String previousString, boolean order)
    {
        int value = -1;
        if (newStr != null && previousString != null)
        {
            if (order)
            {
                value = newStr.compareTo(previousString);
            } else
            {
                if (newStr.equalsIgnoreCase(previousString))
                {
                    value = 0;
                }
            }
        }
        return value;
    }

    public static boolean fileExists(String fileName)
    {
        // Relative names are resolved against the process working directory, as java.io.File does.
        return new File(fileName).exists();
    }

    /**
     * Reads bytes 0..3 as a big-endian int, masking each with 0xff so the sign of a negative byte
     * does not spread into higher bits. For example, {1,2,3,4} gives 0x01020304. Bytes past index
     * 3 are ignored, and an array shorter than four gives -1.
     */
    private static int getSwappedInt(byte bytes[])
    {
        int num = -1;
        if (bytes.length >= 4)
        {
            num = (bytes[3] & 0xff | (bytes[2] & 0xff) << 8 | (bytes[1] & 0xff) << 16 | (bytes[0] & 0xff) << 24);
        }
        return num;
    }

    /**
     * Little-endian counterpart of getSwappedInt: {1,2,3,4} gives 0x04030201, and an array shorter
     * than four gives -1.
     */
    private static int getInt(byte bytes[])
    {
        int num = -1;
        if (bytes.length >= 4)
        {
            num = (bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24);
        }
        return num;
    }

    /**
     * Derives an int key from a password. A seed is chosen from os and the CPU byte order and
     * split into four bytes, lowest first. Each byte of the uppercased password is then XORed into
     * those four bytes in turn, wrapping after the fourth. The bytes are repacked with getInt or
     * getSwappedInt, again chosen by os and byte order. When os is neither 0x1234 nor 0x3412 the
     * result is 0, and a null password throws NullPointerException from toUpperCase.
     */
    public static int createPWKey(String passWord, short os)
    {
        int value = 0;
        boolean endian = ifBigEndianCPU();
        int key = -1464826609;
        if (os == 0x1234)
        {
            // On a little-endian CPU, os 0x1234 takes the first constant and os 0x3412 the second;
            // a big-endian CPU swaps the pair.
            key = !endian ? -1464826609 : 260419752;
        } else
        {
            if (os == 0x3412)
                key = !endian ? 260419752 : -1464826609;
        }
        // The seed is stored lowest byte first, so getInt applied to the unchanged array returns
        // the seed itself.
        byte keyBytes[] = new byte[4];
        keyBytes[0] = (byte) key;
        keyBytes[1] = (byte) (key >> 8);
        keyBytes[2] = (byte) (key >> 16);
        keyBytes[3] = (byte) (key >> 24);
        // toUpperCase uses the default locale and getBytes uses the encoding set in Constants, so
        // the key depends on both settings.
        byte pwBytes[] = getBytes(passWord.toUpperCase());
        int keyIdx = 0;
        int pwLength = pwBytes.length;
        for (int pwIdx = 0; pwIdx < pwLength; pwIdx++)
        {
            byte b = pwBytes[pwIdx];
            // For example, a five-byte password XORs its bytes 0..3 into keyBytes[0..3] and its
            // fifth byte into keyBytes[0] again. An empty password leaves the seed bytes
            // untouched.
            if (keyIdx == keyBytes.length)
                keyIdx = 0;
            keyBytes[keyIdx] = (byte) (b ^ keyBytes[keyIdx]);
            keyIdx++;
        }

        if (os == 0x1234)
        {
            // With os 0x1234 on a little-endian CPU and an empty password, the result equals the
            // chosen seed, because getInt reverses the lowest-first split above.
            value = !endian ? getInt(keyBytes) : getSwappedInt(keyBytes);
        } else
        {
            if (os == 0x3412)
                value = !endian ? getSwappedInt(keyBytes) : getInt(keyBytes);
        }
        return value;
    }

    /**
     * Variant that ignores CPU byte order. os 0x1234 picks one seed and little-endian packing,
     * while any other os value, not only 0x3412, picks the other seed and big-endian packing. The
     * XOR folding of the uppercased password matches createPWKey.
     */
    public static int createPWKeyWokesOnNT(String passWord, short os)
    {
        int value = 0;
        int key = os == 0x1234 ? -1464826609 : 260419752;
        byte keyBytes[] = new byte[4];
        keyBytes[0] = (byte) key;
        keyBytes[1] = (byte) (key >> 8);
        keyBytes[2] = (byte) (key >> 16);
        keyBytes[3] = (byte) (key >> 24);
        byte pwBytes[] = getBytes(passWord.toUpperCase());
        int keyIdx = 0;
        int pwLength = pwBytes.length;
        for (int pwIdx = 0; pwIdx < pwLength; pwIdx++)
        {
            byte b = pwBytes[pwIdx];
            if (keyIdx == keyBytes.length)
                keyIdx = 0;
            keyBytes[keyIdx] = (byte) (b ^ keyBytes[keyIdx]);
            keyIdx++;
        }

        if (os == 0x1234)
        {
            value = getInt(keyBytes);
        } else
        {
            value = getSwappedInt(keyBytes);
        }
        return value;
    }

    /**
     * Encodes with the process-wide native flag and encoding read from Constants.
     */
    private static byte[] getBytes(String s)
    {
        return getBytes(s, Constants.getIfNative(), Constants.getEncoding());
    }

    /**
     * When convertNative is true the named charset is used; an unknown charset is logged and the
     * platform default is used instead. Otherwise the built-in encoder getUTFBytes is used, and
     * any exception from it is logged and yields null. Null input returns null.
     */
    public static byte[] getBytes(String s, boolean convertNative, String charSet)
    {
        if (s == null)
        {
            return null;
        }
        byte result[] = null;
        if (convertNative)
        {
            try
            {
                result = s.getBytes(charSet);
            }
            catch (UnsupportedEncodingException e)
            {
                DsfLoggingService.sm_logError(e);
                result = s.getBytes();
            }
        }
        else
        {
            try
            {
                result = getUTFBytes(s);
            }
            catch (Exception e)
            {
                DsfLoggingService.sm_logError(e);
            }
        }
        return result;
    }

    /**
     * Encodes s after removing one leading copy of the signature characters. On the native path
     * the signature bytes from Constants are prepended only when addSignature is true; on the UTF
     * path they are always prepended. addNull appends one zero byte. Example, UTF path with s "ab"
     * and addNull true: signature bytes, then 'a', 'b', 0.
     */
    public static byte[] getBytesWithUTFSignature(String s, boolean convertNative, String charSet, boolean addSignature, boolean addNull)
    {
        if (s == null)
        {
            return null;
        }

        // UTF Signature ("\u00ef\u00bb\u00bf") should be added if encoding is
        // UTF & the string doesn't already have the signature

        byte result[] = null;
        String tempstr = null;

        // remove any utf signature
        tempstr = s;
        if (tempstr.startsWith("\u00ef\u00bb\u00bf"))
        {
            // The test works on chars before encoding, and only a single leading occurrence is
            // removed.
            tempstr = tempstr.substring("\u00ef\u00bb\u00bf".length());
        }
        if (convertNative)
        {
            byte temp[] = null;
            int tempSize = 0;

            temp = getBytes(tempstr, true, charSet);
            tempSize = temp.length;

            if (addSignature)
            {
                // The size is the encoded length, plus the signature length, plus one slot when a
                // terminator is requested.
                int resSize = tempSize + Constants.AD_UTF8_SIGNATURE_BYTES.length + (addNull ? 1 : 0);
                result = new byte[resSize];
                System.arraycopy(Constants.AD_UTF8_SIGNATURE_BYTES, 0, result, 0, Constants.AD_UTF8_SIGNATURE_BYTES.length);
                System.arraycopy(temp, 0, result, Constants.AD_UTF8_SIGNATURE_BYTES.length, temp.length);
                if (addNull)
                {
                    result[resSize - 1] = 0;
                }
            }
            else
            {
                if (addNull)
                {
                    int arraySize = tempSize + 1;
                    result = new byte[arraySize];
                    System.arraycopy(temp, 0, result, 0, temp.length);
                    result[arraySize - 1] = 0;
                }
                else
                {
                    // With neither a signature nor a terminator, the encoded array is returned
                    // directly rather than copied.
                    result = temp;
                }
            }

        }
        else
        {
            // convert unicode to utf8
            byte temp[] = getBytes(tempstr, false, charSet);
            // The UTF path always reserves room for the signature, whatever addSignature says.
            int resSize = temp.length + Constants.AD_UTF8_SIGNATURE_BYTES.length + (addNull ? 1 : 0);
            result = new byte[resSize];

            System.arraycopy(Constants.AD_UTF8_SIGNATURE_BYTES, 0, result, 0, Constants.AD_UTF8_SIGNATURE_BYTES.length);
            System.arraycopy(temp, 0, result, Constants.AD_UTF8_SIGNATURE_BYTES.length, temp.length);
            if (addNull)
            {
                result[resSize - 1] = 0;
            }
        } // else
        return result;
    } // getBytesWithUTFSignature

    /**
     * Fixed-mode shortcuts that bypass the Constants settings.
     */
    private static byte[] getBytesUTF8(String s)
    {
        return getBytes(s, false, null);
    }

    private static byte[] getBytesNative(String s, String charSet)
    {
        return getBytes(s, true, charSet);
    }

    /**
     * Decodes the whole array using the Constants settings; null gives null.
     */
    private static String getString(byte bytes[])
    {
        if (bytes == null)
        {
            return null;
        }
        else
        {
            return getString(bytes, 0, bytes.length, Constants.getIfNative(), Constants.getEncoding());
        }
    }

    private static String getStringUTF8(byte bytes[])
    {
        return getString(bytes, 0, bytes.length, false, null);
    }

    private static String getStringNative(byte bytes[], String charSet)
    {
        return getString(bytes, 0, bytes.length, true, charSet);
    }

    /**
     * Decodes a slice using the Constants settings; end is a byte count from start.
     */
    private static String getString(byte bytes[], int start, int end)
    {
        return getString(bytes, start, end, Constants.getIfNative(), Constants.getEncoding());
    }

    public static String getString(byte bytes[], boolean convertNative, String charSet)
    {
        if (bytes == null)
        {
            return null;
        }
        else
        {
            return getString(bytes, 0, bytes.length, convertNative, charSet);
        }
    }

    /**
     * end is a byte count measured from start, which is how both the String constructor and
     * readUTF's bounds check treat it. On the charset path an unknown charset is logged and the
     * platform default decodes instead. On the UTF path decoding stops at the first zero byte and
     * malformed input returns null. Out-of-range start or end still throws
     * StringIndexOutOfBoundsException from readUTF.
     */
    public static String getString(byte bytes[], int start, int end, boolean convertNative, String charSet)
    {
        if (bytes == null)
        {
            return null;
        }
        if (convertNative)
        {
            try
            {
                return new String(bytes, start, end, charSet);
            }
            catch (UnsupportedEncodingException e)
            {
                DsfLoggingService.sm_logError(e);
                return new String(bytes, start, end);
            }
        }

        try {
            return readUTF(bytes, start, end);
        }
        catch (UnsupportedEncodingException exp)
        {
            return null;
        }
    }

    public static final String getStringUTFBound(byte bytes[], int start, int end, int recordLength)
            throws UnsupportedEncodingException
    {
        char chs[] = new char[end * 2];
        int phase = 0;
        int i = 0;
        int records = 0;
        if (end < 0)
            throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("utflen_must_be_greaterThanOrEqual_0"));
        if (start < 0)
            throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("begin_must_be_greaterThanOrEqual_0"));
        // Because end counts bytes from start, start + end must not exceed bytes.length.
        if (start > bytes.length - end)
            throw new StringIndexOutOfBoundsException(start + end);
        while (phase < end)
        {
            int c = bytes[phase + start] & 0xff;
            // The high nibble of the lead byte selects the sequence length: 0–7 is a single byte,
            // 12–13 starts a two-byte sequence and 14 a three-byte one. Continuation bytes (8–11)
            // and 15 are rejected as leads.
            switch (c >> 4)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    phase++;
                    chs[i++] = (char)c;
                    if (c == 0)
                    {
                        // a null ends the current record; continue at the start of the next one
                        records++;
                        phase = records * recordLength;
                    }
                    break;

                case 12:
                case 13:
                {
                    phase += 2;
                    if (phase > end)
                        throw new UnsupportedEncodingException();
                    // c2 is not masked, so it keeps its sign, but the 0xc0 test and the 0x3f mask
                    // read only the low bits, so negative values still decode correctly.
                    int c2 = bytes[(phase + start) - 1];
                    if ((c2 & 0xc0) != 128)
                        throw new UnsupportedEncodingException();
                    // Example: bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
                    chs[i++] = (char)((c & 0x1f) << 6 | c2 & 0x3f);
                    break;
                }

                case 14:
                {
                    phase += 3;
                    if (phase > end)
                        throw new UnsupportedEncodingException();
                    int c2 = bytes[(phase + start) - 2];
                    int c3 = bytes[(phase + start) - 1];
                    if ((c2 & 0xc0) != 128 || (c3 & 0xc0) != 128)
                        throw new UnsupportedEncodingException();
                    chs[i++] = (char)((c & 0xf) << 12 | (c2 & 0x3f) << 6 | (c3 & 0x3f) << 0);
                    break;
                }

                default:
                    throw new UnsupportedEncodingException();
            }
        }
        return new String(chs, 0, i);
    }

    /**
     * Returns the byte length getBytes would produce with the same arguments; null counts as 0. An
     * unknown charset is logged and the string is measured with the platform default.
     */
    public static int getLength(String s, boolean convertNative, String charSet)
    {
        if (s == null)
        {
            return 0;
        }
        if (convertNative)
        {
            try
            {
                return s.getBytes(charSet).length;
            }
            catch (UnsupportedEncodingException e)
            {
                DsfLoggingService.sm_logError(e);
                return s.getBytes().length;
            }
        }
        return getLengthUTF(s);
    }

    /**
     * Same charset measurement as getLength, but an unknown charset falls back to the platform
     * default without logging.
     */
    private static int getLengthNative(String s, String charSet)
    {
        if (s == null)
        {
            return 0;
        }

        try
        {
            return s.getBytes(charSet).length;
        }
        catch (UnsupportedEncodingException e)
        {
            return s.getBytes().length;
        }
    }

    private static int getLengthUTF(String s)
    {
        if (s == null)
        {
            return 0;
        }
        int strlen = s.length();
        int utflen = 0;
        for (int i = 0; i < strlen; i++)
        {
            char c = s.charAt(i);
            if (c >= '\001' && c <= '\177')
            {
                utflen++;
            }
            else
            {
                if (c > '\u07FF')
                {
                    utflen += 3;
                }
                else
                {
                    utflen += 2;
                }
            }
        }

        return utflen;
    }

    /**
     * Decodes bytes[start, start + end) and stops at the first zero byte, which is left out of the
     * result. Malformed or truncated sequences throw UnsupportedEncodingException, and a bad start
     * or end throws StringIndexOutOfBoundsException.
     */
    private static final String readUTF(byte bytes[], int start, int end) throws UnsupportedEncodingException
     {
         char chs[] = new char[end * 2];
         int phase = 0;
         int i = 0;

         if(end < 0)
             throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("utflen_must_be_greaterThanOrEqual_0"));
         if(start < 0)
             throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("begin_must_be_greaterThanOrEqual_0"));
         if(start > bytes.length - end)
             throw new StringIndexOutOfBoundsException(start + end);
         do
         {
             if(phase < end)
             {
                int c = bytes[phase + start] & 0xff;
                // a null byte terminates the string
                if(c == 0)
                    break;
                // Uses the same lead-byte table as getStringUTFBound.
                switch (c >> 4)
                 {
                     default:
                         throw new UnsupportedEncodingException();

                     case 0:
                     case 1:
                     case 2:
                     case 3:
                     case 4:
                     case 5:
                     case 6:
                     case 7:
                         phase++;
                         chs[i++] = (char)c;
                         break;

                     case 12:
                     case 13:
                     {
                         phase += 2;
                         if(phase > end)
                             throw new UnsupportedEncodingException();
                         int c2 = bytes[(phase + start) - 1];
                         if((c2 & 0xc0) != 128)
                             throw new UnsupportedEncodingException();
                         chs[i++] = (char)((c & 0x1f) << 6 | c2 & 0x3f);
                         break;
                     }

                     case 14:
                     {
                         phase += 3;
                         if(phase > end)
                             throw new UnsupportedEncodingException();
                         int c2 = bytes[(phase + start) - 2];
                         int c3 = bytes[(phase + start) - 1];
                         if((c2 & 0xc0) != 128 || (c3 & 0xc0) != 128)
                             throw new UnsupportedEncodingException();
                         // Example: bytes E2 82 AC give (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                         chs[i++] = (char)((c & 0xf) << 12 | (c2 & 0x3f) << 6 | (c3 & 0x3f) << 0);
                         break;
                     }
                 }
             } else
             {
                 // Consuming all end bytes without meeting a zero byte ends decoding here.
                 return new String(chs, 0, i);
             }
         }
         while(true);
         // Reached only through the zero-byte break above.
         return new String(chs, 0, i);
     }

    private static final String readUTFWorks(byte bytes[], int start, int end) throws UnsupportedEncodingException
    {
        char chs[] = new char[end * 2];
        byte b[] = new byte[end];
        int phase = 0;
        int i = 0;

        if(end < 0)
            throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("utflen_must_be_greaterThanOrEqual_0"));
        if(start < 0)
            throw new StringIndexOutOfBoundsException(EssMessage.getLocalizedMessageString("begin_must_be_greaterThanOrEqual_0"));
        if(start > bytes.length - end)
            throw new StringIndexOutOfBoundsException(start + end);
        System.arraycopy(bytes, start, b, 0, end);
        do
        {
            if(phase < end)
            {
                int c = b[phase] & 0xff;
                switch (c >> 4)
                {
                    default:
                        throw new UnsupportedEncodingException();

                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        phase++;
                        chs[i++] = (char)c;
                        break;

                    case 12:
                    case 13:
                    {
                        phase += 2;
                        if(phase > end)
                            throw new UnsupportedEncodingException();
                        int c2 = b[phase - 1];
                        if((c2 & 0xc0) != 128)
                            throw new UnsupportedEncodingException();
                        chs[i++] = (char)((c & 0x1f) << 6 | c2 & 0x3f);
                        break;
                    }

                    case 14:
                    {
                        phase += 3;
                        if(phase > end)
                            throw new UnsupportedEncodingException();
                        int c2 = b[phase - 2];
                        int c3 = b[phase - 1];
                        if((c2 & 0xc0) != 128 || (c3 & 0xc0) != 128)
                            throw new UnsupportedEncodingException();
                        chs[i++] = (char)((c & 0xf) << 12 | (c2 & 0x3f) << 6 | (c3 & 0x3f) << 0);
                        break;
                    }
                }
            } else
            {
                return new String(chs, 0, i);
            }
        }
        while(true);
    }

    /**
     * Reads sun.cpu.endian first. Only when that property is absent does it fall back to os.arch,
     * where exactly "sparc" or "ppc" in any case counts as big-endian. Any other value gives
     * false, including a sun.cpu.endian that is present but not "big".
     */
    public static boolean ifBigEndianCPU()
    {
        boolean endian = false;
        String value = System.getProperty("sun.cpu.endian");
        if(value != null && value.equalsIgnoreCase("big"))
        {
            endian = true;
        } else
        if(value == null)
        {
            value = System.getProperty("os.arch");
            if(value != null && (value.equalsIgnoreCase("sparc") || value.equalsIgnoreCase("ppc")))
                endian = true;
        }
        return endian;
    }


    /**
     * Encodes in two passes over a char copy: the first pass sizes the buffer and the second
     * writes the bytes. U+0000 becomes the two bytes C0 80, and each UTF-16 surrogate is written
     * as its own three-byte sequence, so a supplementary character takes six bytes. An empty
     * string gives an empty array.
     */
    private static byte[] getUTFBytes(String s)
    {
        if (s == null)
            return null;

        if (s.length() == 0)
            return new byte[0];

        int strlen      = s.length();
        char[] chars    = new char[strlen];
        byte[] buffer   = null;
        int utfLength   = 0;
        int pos         = 0;


        s.getChars(0, strlen, chars, 0);

        // These sizing rules must match the write loop below and getLengthUTF. Otherwise the write
        // overruns the buffer or leaves trailing zero bytes.
        for (int i=0; i<strlen; i++)
        {
            char ch = chars[i];
            if ((ch>= 0x0001) && (ch<=0x007F))
            {
                utfLength++;
            }
            else
            {
                if (ch > 0x07FF)
                {
                    utfLength += 3;
                }
                else
                {
                    utfLength += 2;
                }
            }
        }

        buffer = new byte[utfLength];
        for (int i=0; i<strlen; i++)
        {
            char ch = chars[i];
            if ((ch >=0x0001) && (ch <= 0x007F))
            {
                buffer[pos++] = (byte)ch;
            }
            else
            {
                if (ch > 0x07ff)
                {
                    // Example: U+20AC is written as E2 82 AC.
                    buffer[pos++] = (byte)(0xE0 | ((ch >> 12) & 0x0F));
                    buffer[pos++] = (byte)(0x80 | ((ch >>  6) & 0x3F));
                    buffer[pos++] = (byte)(0x80 | ((ch >>  0) & 0x3F));
                }
                else
                {
                    buffer[pos++] = (byte)(0xC0 | ((ch >> 6) & 0x1F));
                    buffer[pos++] = (byte)(0x80 | ((ch >> 0) & 0x3F));

                }
            }
        }

        return buffer;
    }

    /**
     * Both null and "" count as empty; a string of whitespace does not.
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s)
    {
        return !isEmpty(s);
    }

    /**
     * Null and zero-length arrays count as empty; null elements are not examined.
     */
    public static boolean isEmpty(Object args[])
    {
        return args == null || args.length == 0;
    }

    public static boolean isNotEmpty(Object args[])
    {
        return !isEmpty(args);
    }
}
