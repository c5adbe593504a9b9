package lanrania.com.gamepay.fragment;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts player ids for the server: AES in CBC mode with a fixed key and IV, sent as hex.
 * The server decrypts and encrypts the ids it keeps the same way.
 */
public class MCrypt {

    private static final String iv = "gp4ypl4y3r1dIvec";
    private static final String SecretKey = "gp4ypl4y3r1dKey!";

    private final IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
    private final SecretKeySpec keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public byte[] decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(hexToBytes(code));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder str = new StringBuilder();
        for (byte b : data) {
            str.append(String.format("%02x", b & 0xff));
        }
        return str.toString();
    }

    private static byte[] hexToBytes(String str) {
        byte[] buffer = new byte[str.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }
}
