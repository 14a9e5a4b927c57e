package org.a.a.a.a;

import org.apache.commons.lang3.StringUtils;

/**
 * Replaces the short-named string helper: hands on to commons-lang3 StringUtils.
 */
public class a_2 {

    // capitalize
    public static String a(String str) {
        return StringUtils.capitalize(str);
    }
}
