/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its whole-input regex check. */
package com.nadia.totoro.util;

import java.util.regex.Pattern;

public class RegexUtil {
    private RegexUtil() {
    }

    /** True when the whole input matches the regex; a null input never matches. */
    public static boolean Validate(String regex, String input) {
        return input != null && Pattern.compile(regex).matcher(input).matches();
    }
}
