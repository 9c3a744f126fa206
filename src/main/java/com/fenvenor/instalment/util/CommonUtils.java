/*
 * Static helpers used across the app: debug logging under one tag, thread-aware toasts, dp/px
 * conversion, money formatting with thousands separators, masking of phone, card and name text,
 * status-code label lookups, ratio and amount parsing, and a click debounce. The four money
 * formatters share one algorithm. Each formats the value to two decimals and splits it at the
 * point. It then reverses the integer part, puts a comma after every three digits and reverses it
 * back. Only isFastClick keeps state: one class-wide timestamp, guarded by the class lock.
 */
package com.fenvenor.instalment.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
    /**
     * Time of the last click isFastClick accepted, in epoch milliseconds. It starts at 0, so the
     * first call is never treated as fast.
     */
    private static long lastClickTime;

    public static void logDebug(String msg) {
        Log.d("fenvenor", msg);
    }

    public static void showToast(final Activity activity, final String msg) {

        // The thread-name check decides whether the toast can be shown directly. From any other
        // thread it is posted through runOnUiThread.
        if ("main".equals(Thread.currentThread().getName())) {
            if (msg != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.runOnUiThread(new ToastRunnable(activity, msg));
        }
    }

    public static int dpToPx(int dp, Context ctx) {
        DisplayMetrics dm = ctx.getResources()
                .getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, so 28 px.
        int valuePx = (int) (dp * dm.density + 0.5f);
        return valuePx;
    }

    public static int pxToDp(int px, Context ctx) {
        DisplayMetrics dm = ctx.getResources()
                .getDisplayMetrics();
        // Inverse of dpToPx with the same rounding: 28 px at density 2.75 is 10.18 + 0.5,
        // truncated to 10 dp.
        int valueDp = (int) (px / dm.density + 0.5f);
        return valueDp;
    }

    // Groups the integer digits in threes by walking the reversed string
    public static String formatMoney(float money) {
        // Trace for 1234567.5: the pattern gives "1234567.50" and the integer part reverses to
        // "7654321". The loop appends "765,", then "432,", then the remaining "1", and reversing
        // "765,432,1" yields "1,234,567.50".
        if (money == 0)
            return "0.00";
        String pattern = ".00";
        DecimalFormat df = new DecimalFormat(pattern);
        String value = df.format(money);
        String values[] = value.split("\\.");
        String mode = "";
        StringBuilder reverseValue = new StringBuilder(values[0]).reverse();
        for (int i = 0; i < reverseValue.toString().length(); i++) {
            // When fewer than three reversed digits remain, the tail is appended and the loop
            // stops. The tail may be empty. Since i counts groups, the loop always exits here.
            if (i * 3 + 3 > reverseValue.toString().length()) {
                mode += reverseValue.toString().substring(i * 3, reverseValue.toString().length());
                break;
            }
            mode += reverseValue.toString().substring(i * 3, i * 3 + 3) + ",";

        }
        // A digit count that is a multiple of three, such as "123456", leaves "654,321," with an
        // empty tail, so the trailing comma is dropped here.
        if (mode.endsWith(",")) {
            mode = mode.substring(0, mode.length() - 1);
        }
        values[0] = new StringBuilder(mode).reverse().toString();
        return values[0] + "." + values[1];
    }
    public static String formatMoneyWithSymbol(float money) {
        if (money == 0)
            return "¥ 0.00";
        String pattern = ".00";
        DecimalFormat df = new DecimalFormat(pattern);
        String value = df.format(money);
        String values[] = value.split("\\.");
        String mode = "";
        StringBuilder reverseValue = new StringBuilder(values[0]).reverse();
        for (int i = 0; i < reverseValue.toString().length(); i++) {
            if (i * 3 + 3 > reverseValue.toString().length()) {
                mode += reverseValue.toString().substring(i * 3, reverseValue.toString().length());
                break;
            }
            mode += reverseValue.toString().substring(i * 3, i * 3 + 3) + ",";

        }
        if (mode.endsWith(",")) {
            mode = mode.substring(0, mode.length() - 1);
        }
        values[0] = new StringBuilder(mode).reverse().toString();
        return "¥ " + values[0] + "." + values[1];
    }

    public static String formatCents(int amount) {
        if (amount == 0)
            return "0.00";
        // The amount is in cents and becomes a float before formatting. The "0.00" pattern keeps a
        // leading zero, so 5 gives "0.05" and 123456 gives "1,234.56".
        float money = amount / 100f;
        String pattern = "0.00";
        DecimalFormat df = new DecimalFormat(pattern);
        String value = df.format(money);
        String values[] = value.split("\\.");
        String mode = "";
        StringBuilder reverseValue = new StringBuilder(values[0]).reverse();
        for (int i = 0; i < reverseValue.toString().length(); i++) {
            if (i * 3 + 3 > reverseValue.toString().length()) {
                mode += reverseValue.toString().substring(i * 3, reverseValue.toString().length());
                break;
            }
            mode += reverseValue.toString().substring(i * 3, i * 3 + 3) + ",";

        }
        if (mode.endsWith(",")) {
            mode = mode.substring(0, mode.length() - 1);
        }
        values[0] = new StringBuilder(mode).reverse().toString();
        return values[0] + "." + values[1];
    }

    public static String formatCentsWithSymbol(int amount) {
        if (amount == 0)
            return "¥ 0.00";
        float money = amount / 100f;
        String pattern = "0.00";
        DecimalFormat df = new DecimalFormat(pattern);
        String value = df.format(money);
        String values[] = value.split("\\.");
        String mode = "";
        StringBuilder reverseValue = new StringBuilder(values[0]).reverse();
        for (int i = 0; i < reverseValue.toString().length(); i++) {
            if (i * 3 + 3 > reverseValue.toString().length()) {
                mode += reverseValue.toString().substring(i * 3, reverseValue.toString().length());
                break;
            }
            mode += reverseValue.toString().substring(i * 3, i * 3 + 3) + ",";

        }
        if (mode.endsWith(",")) {
            mode = mode.substring(0, mode.length() - 1);
        }
        values[0] = new StringBuilder(mode).reverse().toString();
        return "¥ " + values[0] + "." + values[1];
    }

    public static String formatInstallment(int installmentAmount, int installments) {
        // Combines the per-instalment amount in cents with the count: (12345, 12) yields "¥
        // 123.45x12期".
        return "¥ " + formatCents(installmentAmount) + "x" + installments + "期";
    }

    public static String maskPhoneNumber(String phoneNumber) {
        char[] normalChars = phoneNumber.toCharArray();
        // Stars indices 3 to 6 and keeps the rest, so "ABCDEFGHIJK" becomes "ABC****HIJK". The
        // input needs at least seven characters.
        normalChars[3] = normalChars[4] = normalChars[5] = normalChars[6] = '*';
        return new String(normalChars);
    }

    public static String maskInnerChars(String chars) {
        char[] normalChars = chars.toCharArray();
        // Keeps only the first and last characters: "abcd" becomes "a**d". Strings of two
        // characters or fewer come back unchanged.
        for (int i = 1; i < normalChars.length - 1; i++) {
            normalChars[i] = '*';
        }
        return new String(normalChars);
    }

    public static String maskFirstChar(String chars) {
        char[] normalChars = chars.toCharArray();
        normalChars[0] = '*';
        return new String(normalChars);
    }

    public static String formatDateTime(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(milliseconds);
        return sdf.format(date);
    }

    public static String maskBankCard(String cardNumber) {
        char[] normalChars = cardNumber.toCharArray();
        char[] lastChars = new char[4];
        // Only the last four characters survive, behind a fixed prefix, so the input needs at
        // least four.
        lastChars[0] = normalChars[normalChars.length - 4];
        lastChars[1] = normalChars[normalChars.length - 3];
        lastChars[2] = normalChars[normalChars.length - 2];
        lastChars[3] = normalChars[normalChars.length - 1];
        return "*** **** **** " + new String(lastChars);
    }

    public static String getOrderStatusText(int status) {
        String text = "";
        // Unlisted codes fall through and return the empty string. Codes 94 and 95 share one
        // label, as do 61 and 62.
        switch (status) {
            case 0:
                text = "等待付款";
                break;
            case 85:
                text = "审核通过,待付定金";
                break;
            case 94:
                text = "审核中";
                break;
            case 95:
                text = "审核中";
                break;
            case 41:
                text = "备货中";
                break;
            case 51:
                text = "已发货";
                break;
            case 61:
                text = "交易成功";
                break;

            case 62:
                text = "交易成功";
                break;
            case 91:
                text = "审核未通过";
                break;
        }
        return text;
    }

    public static String getRefundStatusText(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = "";
                break;
            case 5:
                text = "待收货";
                break;
            case 6:
                text = "完成";
                break;
            case 7:
                text = "已收货";
                break;
            case 8:
                text = "退货中";
                break;
            case 9:
                text = "退货完成";
                break;
        }
        return text;
    }

    // Parses "a*b"; falls back to {1, 0} on any failure
    public static int[] parseRatio(String ratio) {
        int result[];
        try {
            // Only the first two parts are read: "3*4" gives {3, 4} and "1*2*3" gives {1, 2}. A
            // missing second part, non-numeric text or null input throws inside the try.
            String strings[] = ratio.split("\\*");
            result = new int[]{Integer.parseInt(strings[0]), Integer.parseInt(strings[1])};
        } catch (Exception e) {
            result = new int[]{1, 0};
        }
        return result;
    }

    public static String divideAmount(String amount, int dividor) {
        // The last two characters choose the scale, and both branches round half up. "1200" / 12
        // gives "100", while "1250" / 12 gives "104.2". The amount needs at least two characters
        // and dividor must be non-zero, or this throws.
        String suffix = amount.substring(amount.length() - 2);
        BigDecimal value = new BigDecimal(amount);
        BigDecimal dividorValue = new BigDecimal(dividor);
        if ("00".equals(suffix)) {
            return value.divide(dividorValue, 0, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return value.divide(dividorValue, 1, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 500 ms is rejected without updating lastClickTime. The window therefore
        // runs from the last accepted click, and rapid taps cannot extend it.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isEmptyText(String value) {

        // Null, whitespace-only and the literal text "null" (after trimming) all count as empty.
        return value == null || "".equals(value.trim()) || "null".equals(value.trim());
    }
}
