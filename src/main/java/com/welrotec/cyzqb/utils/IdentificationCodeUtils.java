/*
 * Validates an ID number with four checks that stop at the first failure. It checks the overall
 * format, a two-digit region prefix from a fixed list, a real birth date that is not in the
 * future, and a weighted check character.
 */
package com.welrotec.cyzqb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks an 18-character resident ID number: province code, birth date (yyyyMMdd, real and not in
 * the future) and the ISO 7064 MOD 11-2 check digit.
 */
public class IdentificationCodeUtils {
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdentityCode(String code) {
        if (code == null || !code.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!PROVINCES.contains(code.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates, such as month 13 or day 31 in a 30-day month,
        // instead of rolling them over into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(code.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder 0 to 10 indexes CHECK_CODES. For example, a weighted sum of 200 gives 200
        // % 11 = 2, so the last character must be X or x.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(code.charAt(17));
    }
}
