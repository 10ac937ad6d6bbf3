/*
 * Sorts a login name into email, phone or unknown by matching it against two patterns.
 */
package com.vallenix.tutor.common.util;

import java.util.regex.Pattern;

/**
 * Tells what kind of account a login name is.
 */
public class RegUtils {

    public enum AccountType {
        EMAIL,
        PHONE,
        UNKNOWN
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}$");
    /**
     * Exactly eleven digits, the first being 1; a "+86" prefix or inner spaces fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static AccountType getAccountType(String account) {
        if (account == null) {
            return AccountType.UNKNOWN;
        }
        // Only surrounding whitespace is trimmed; email is tried first, though no string can match
        // both patterns.
        String text = account.trim();
        if (EMAIL.matcher(text).matches()) {
            return AccountType.EMAIL;
        }
        if (PHONE.matcher(text).matches()) {
            return AccountType.PHONE;
        }
        return AccountType.UNKNOWN;
    }
}
