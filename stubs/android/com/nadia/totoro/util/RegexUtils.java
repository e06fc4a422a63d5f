/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its input checks. */
package com.nadia.totoro.util;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern BUSINESS_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");

    private RegexUtils() {
    }

    private static boolean matches(Pattern pattern, String input) {
        return input != null && pattern.matcher(input).matches();
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isTelephoneNumber(String input) {
        return matches(MOBILE, input);
    }

    /** A landline with area code (020-12345678, 0755-1234567) or a mobile number. */
    public static boolean isPhoneNumberValid(String input) {
        return matches(LANDLINE, input) || matches(MOBILE, input);
    }

    /** Digits only (and at least one). */
    public static boolean isNumeric(String input) {
        return matches(NUMERIC, input);
    }

    public static boolean isEmail(String input) {
        return matches(EMAIL, input);
    }

    /** The 18-character unified social credit code. */
    public static boolean isBusinessCode(String input) {
        return matches(BUSINESS_CODE, input);
    }
}
