// Stand-in, not a decoder: the real DesCodeUtil decrypts the gateway credentials kept in
// sms_contents, which are hidden from a reader on purpose. This stand-in decodes nothing and
// hands each value on exactly as written.
package net.fenrania.main.utils;

public class DesCodeUtil {

    public static String decrypt(String value) {
        return value;
    }
}
