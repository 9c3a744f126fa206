/*
 * Splits the raw string returned by Alipay's payment call into its status, memo and result fields.
 * The constructor extracts each field with valueOf. valueOf finds "key={" either at the start or
 * after a ";", then searches for the brace that closes the value. Nothing changes after
 * construction; the getters only return the stored pieces.
 */
package com.fenvenor.instalment.alipay;

import android.text.TextUtils;

/**
 * The result string that PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}. A field that is absent stays null.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the field (the one before the next ";" that
     * starts a field, or the last "}"), so a value may itself contain ";" or braces.
     */
    private static String valueOf(String rawResult, String key) {
        // The "={" in the prefix keeps the key "result" from matching inside "resultStatus".
        String prefix = key + "={";
        int start;
        if (rawResult.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int index = rawResult.indexOf(";" + prefix);
            if (index < 0) {
                return null;
            }
            // Skips the ";" and the prefix. In resultStatus={9000};memo={x};result={y}, the
            // ";memo={" sits at 19, so start is 19+1+6=26, which is where x is.
            start = index + 1 + prefix.length();
        }
        int end = rawResult.indexOf("};", start);
        // A "};" ends the value only when a known field name follows it; otherwise the search
        // moves on. For memo above, the "};" at 27 is followed by result={, so end is 27 and the
        // value is "x".
        while (end >= 0 && !startsField(rawResult, end + 2)) {
            end = rawResult.indexOf("};", end + 1);
        }
        if (end < 0) {
            // When no field-ending "};" exists, the value runs to the final "}"; result={y} above
            // gives "y".
            end = rawResult.lastIndexOf('}');
        }
        if (end < start) {
            // This happens when no "}" follows start: lastIndexOf then returns an earlier brace or
            // -1.
            return "";
        }
        return rawResult.substring(start, end);
    }

    private static boolean startsField(String rawResult, int offset) {
        return rawResult.startsWith("resultStatus={", offset)
                || rawResult.startsWith("memo={", offset)
                || rawResult.startsWith("result={", offset);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
