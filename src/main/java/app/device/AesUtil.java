/*
 * Encrypts raw bytes with AES in ECB mode without padding, using a key given as a hex string that
 * hexToBytes turns into bytes two digits at a time. Any checked crypto failure is printed and then
 * ends in an IllegalStateException, so encrypt either returns ciphertext or throws and never
 * returns null.
 */
package app.device;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static byte[] encrypt(byte[] data, String password) {

        try {
            // NoPadding means the data length must be a multiple of 16 bytes; otherwise doFinal
            // throws IllegalBlockSizeException and the method ends in the IllegalStateException
            // below.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

            byte[] pwdByte = hexToBytes(password);

            // The decoded key must be 16, 24 or 32 bytes (32, 48 or 64 hex digits), or init throws
            // InvalidKeyException.
            SecretKeySpec secretKeySpec = new SecretKeySpec(pwdByte, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("AES encryption failed");
    }


    public static byte[] hexToBytes(String value) {
        // An odd-length string loses its last digit, for example "0a1" gives one byte.
        byte[] ret = new byte[value.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            // Each pair is parsed as a hex long and narrowed, so "ff" gives 255 and then byte -1;
            // a non-hex pair throws NumberFormatException, which encrypt does not catch.
            ret[i] = Long.decode("0x" + value.substring(i * 2, (i + 1) * 2))
                    .byteValue();
        }
        return ret;
    }
}
