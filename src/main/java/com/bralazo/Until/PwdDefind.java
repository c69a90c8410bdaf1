/*
 * Checks a password with one whole-string regex; null fails, and {9,19} means 9 to 19 characters.
 */
package com.bralazo.Until;

/**
 * the admin password rule
 */
public class PwdDefind {

    //至少包含大小写英文字母、数字、特殊符号，长度大于8位，小于20位
    public static boolean verify(String password) {
        return password != null
                && password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[^a-zA-Z0-9]).{9,19}");
    }
}
