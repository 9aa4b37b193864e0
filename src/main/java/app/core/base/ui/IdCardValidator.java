/*
 * Checks an identity-number string and returns one result string per outcome, each produced by a
 * StringCipher or StringCipher2 decode call. validateIdCard runs the checks in a fixed order:
 * length, digit pattern, birth-date pattern, a calendar bound, month and day ranges, a prefix
 * lookup in the table from buildAreaCodes, and then, for 18-character input only, a weighted check
 * character. The first check that fails returns its own result, and success falls through to the
 * final return. The two regex helpers and buildAreaCodes hold no state and are rebuilt on every
 * call.
 */
package app.core.base.ui;

import app.text.strings.codec.impl.StringCipher;
import app.text.strings.codec.impl.StringCipher2;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

    public static String validateIdCard(String idCard) {
        // Lookup table for the check character: it is indexed by the sum modulo 11, so it must
        // keep exactly 11 entries (indexes 0 to 10).
        String[] whi = {StringCipher2.decode(new byte[] {}, 109),
                StringCipher.decode(new byte[] {}, 143),
                StringCipher2.decode(new byte[] {}, 86),
                StringCipher2.decode(new byte[] {}, 120),
                StringCipher2.decode(new byte[] {}, 215),
                StringCipher.decode(new byte[] {}, 78),
                StringCipher2.decode(new byte[] {}, 43),
                StringCipher.decode(new byte[] {}, 198),
                StringCipher.decode(new byte[] {}, 246),
                StringCipher2.decode(new byte[] {}, 207),
                StringCipher2.decode(new byte[] {}, 186)};
        // Per-position multipliers for the 17 leading characters; each entry is read with
        // Integer.parseInt, so all 17 must be integer strings.
        String[] weight = {StringCipher2.decode(new byte[] {}, 108),
                StringCipher2.decode(new byte[] {}, 237),
                StringCipher.decode(new byte[] {}, 96),
                StringCipher.decode(new byte[] {}, 74),
                StringCipher.decode(new byte[] {}, 66),
                StringCipher.decode(new byte[] {}, 128),
                StringCipher2.decode(new byte[] {}, 192),
                StringCipher.decode(new byte[] {}, 242),
                StringCipher2.decode(new byte[] {}, 96),
                StringCipher2.decode(new byte[] {}, 0),
                StringCipher.decode(new byte[] {}, 193),
                StringCipher.decode(new byte[] {}, 133),
                StringCipher.decode(new byte[] {}, 190),
                StringCipher.decode(new byte[] {}, 81),
                StringCipher2.decode(new byte[] {}, 238),
                StringCipher.decode(new byte[] {}, 246),
                StringCipher2.decode(new byte[] {}, 207)};
        // Any exception inside this block is caught and control reaches the final return,
        // including a null idCard failing at length() and parse or substring errors.
        try {
            if (idCard.length() != 15 && idCard.length() != 18) {
                return StringCipher2.decode(new byte[] {}, 212);
            }
            String idc;
            // An 18-character input drops its last character here, because that character is
            // compared again at the end.
            if (idCard.length() == 18) {
                idc = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                // A 15-character input has no check character; a decoded segment goes after the
                // sixth character so the offsets read below apply to both lengths.
                idc = idCard.substring(0, 6) + StringCipher2.decode(new byte[] {}, 85) + idCard.substring(6, 15);
            } else {
                idc = "";
            }
            if (!isNumeric17(idc)) {
                return StringCipher2.decode(new byte[] {}, 179);
            }
            // Year, month and day come from fixed offsets 6 to 9, 10 to 11 and 12 to 13 of the
            // normalised string.
            String year = idc.substring(6, 10);
            String month = idc.substring(10, 12);
            String day = idc.substring(12, 14);
            if (!isBirthDateFormat(year + StringCipher2.decode(new byte[] {}, 113) + month + StringCipher.decode(new byte[] {}, 69) + day)) {
                return StringCipher2.decode(new byte[] {}, 38);
            }
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(StringCipher2.decode(new byte[] {}, 157));

            // Two rejections share one result: a birth year more than 150 years before the current
            // year, or a parsed birth date later than now, which makes the millisecond difference
            // negative. A parse failure throws and goes to the catch.
            if (gc.get(Calendar.YEAR) - Integer.parseInt(year) > 150 || gc.getTime().getTime() - s.parse(year +  StringCipher2.decode(new byte[] {}, 90) + month +  StringCipher.decode(new byte[] {}, 168) + day).getTime() < 0) {
                return StringCipher.decode(new byte[] {}, 22);
            }
            // These bounds only reject 0 and anything above 12 or 31. They do not check a day
            // against the length of its month.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                return StringCipher2.decode(new byte[] {}, 84);
            }
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return StringCipher.decode(new byte[] {}, 2);
            }

            // Only the first two characters are looked up. A whole new table is built on each
            // call.
            if (buildAreaCodes().get(idc.substring(0, 2)) == null) {
                return StringCipher.decode(new byte[] {}, 153);
            }


            // Weighted sum over the 17 normalised characters. Each character is parsed as a single
            // digit and multiplied by the weight at the same position.
            int a = 0;
            for (int i = 0; i <= 16; i++) {
                int intTemp = Integer.parseInt(String.valueOf(idc.charAt(i)));
                int intTemp1 = Integer.parseInt(weight[i]);
                a += intTemp * intTemp1;
            }

            int b = 0;
            // The remainder chooses the check character. For example, a sum of 123 gives 123 % 11
            // = 2, so whi[2] is appended.
            b = a % 11;
            String checkcode = whi[b];

            String Aid = idc + checkcode;
            // Only 18-character input is compared with its recomputed form. The comparison is an
            // exact, case-sensitive equals on the whole string, so a 15-character input always
            // passes this step.
            if (idCard.length() == 18 && !Aid.equals(idCard)) {
                return StringCipher.decode(new byte[] {}, 21);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when every check passes and also after any caught exception, so both cases
        // return the same value.
        return StringCipher.decode(new byte[] {}, 131);
    }


    /**
     * Maps two-character prefixes to values. validateIdCard only tests whether a key is present,
     * so the values are never read there. Puts that repeat a key replace the earlier value.
     */
    public static Hashtable buildAreaCodes() {
        Hashtable hashtable = new Hashtable();

        hashtable.put(StringCipher2.decode(new byte[] {}, 126), StringCipher2.decode(new byte[] {}, 149));
        hashtable.put(StringCipher2.decode(new byte[] {}, 132), StringCipher.decode(new byte[] {}, 4));
        hashtable.put(StringCipher2.decode(new byte[] {}, 51), StringCipher.decode(new byte[] {}, 59));
        hashtable.put(StringCipher2.decode(new byte[] {}, 98), StringCipher2.decode(new byte[] {}, 254));
        hashtable.put(StringCipher2.decode(new byte[] {}, 60), StringCipher.decode(new byte[] {}, 81));
        hashtable.put(StringCipher2.decode(new byte[] {}, 101), StringCipher2.decode(new byte[] {}, 210));
        hashtable.put(StringCipher2.decode(new byte[] {}, 101), StringCipher2.decode(new byte[] {}, 47));
        hashtable.put(StringCipher2.decode(new byte[] {}, 35), StringCipher.decode(new byte[] {}, 195));
        hashtable.put(StringCipher2.decode(new byte[] {}, 36), StringCipher.decode(new byte[] {}, 58));
        hashtable.put(StringCipher2.decode(new byte[] {}, 20), StringCipher2.decode(new byte[] {}, 237));
        hashtable.put(StringCipher.decode(new byte[] {}, 171), StringCipher2.decode(new byte[] {}, 113));
        hashtable.put(StringCipher2.decode(new byte[] {}, 13), StringCipher.decode(new byte[] {}, 129));
        hashtable.put(StringCipher2.decode(new byte[] {}, 103), StringCipher2.decode(new byte[] {}, 131));
        hashtable.put(StringCipher.decode(new byte[] {}, 85), StringCipher2.decode(new byte[] {}, 100));
        hashtable.put(StringCipher2.decode(new byte[] {}, 94), StringCipher.decode(new byte[] {}, 89));
        hashtable.put(StringCipher.decode(new byte[] {}, 174), StringCipher2.decode(new byte[] {}, 129));
        hashtable.put(StringCipher.decode(new byte[] {}, 47), StringCipher.decode(new byte[] {}, 146));
        hashtable.put(StringCipher2.decode(new byte[] {}, 117), StringCipher.decode(new byte[] {}, 161));
        hashtable.put(StringCipher.decode(new byte[] {}, 74), StringCipher2.decode(new byte[] {}, 57));
        hashtable.put(StringCipher.decode(new byte[] {}, 215), StringCipher.decode(new byte[] {}, 229));
        hashtable.put(StringCipher2.decode(new byte[] {}, 141), StringCipher2.decode(new byte[] {}, 190));
        hashtable.put(StringCipher2.decode(new byte[] {}, 98), StringCipher2.decode(new byte[] {}, 176));
        hashtable.put(StringCipher.decode(new byte[] {}, 14), StringCipher.decode(new byte[] {}, 18));
        hashtable.put(StringCipher2.decode(new byte[] {}, 223), StringCipher2.decode(new byte[] {}, 8));
        hashtable.put(StringCipher2.decode(new byte[] {}, 74), StringCipher2.decode(new byte[] {}, 200));
        hashtable.put(StringCipher.decode(new byte[] {}, 96), StringCipher.decode(new byte[] {}, 41));
        hashtable.put(StringCipher2.decode(new byte[] {}, 11), StringCipher2.decode(new byte[] {}, 211));
        hashtable.put(StringCipher2.decode(new byte[] {}, 22), StringCipher2.decode(new byte[] {}, 98));
        hashtable.put(StringCipher.decode(new byte[] {}, 61), StringCipher2.decode(new byte[] {}, 221));
        hashtable.put(StringCipher.decode(new byte[] {}, 40), StringCipher.decode(new byte[] {}, 212));
        hashtable.put(StringCipher2.decode(new byte[] {}, 251), StringCipher.decode(new byte[] {}, 240));
        hashtable.put(StringCipher.decode(new byte[] {}, 105), StringCipher2.decode(new byte[] {}, 255));
        hashtable.put(StringCipher.decode(new byte[] {}, 69), StringCipher.decode(new byte[] {}, 77));
        hashtable.put(StringCipher.decode(new byte[] {}, 55), StringCipher2.decode(new byte[] {}, 43));
        hashtable.put(StringCipher.decode(new byte[] {}, 155), StringCipher.decode(new byte[] {}, 68));
        return hashtable;
    }


    /**
     * Compiles the decoded pattern on every call. matches() requires the whole input to fit the
     * pattern, not just a substring.
     */
    public static boolean isBirthDateFormat(String birthDate) {
        String format = StringCipher.decode(new byte[] {}, 68);
        Pattern pattern = Pattern.compile(format);
        Matcher matcher = pattern.matcher(birthDate);
        if(matcher.matches()) {
            return true;
        }else {
            return false;
        }
    }


    /**
     * validateIdCard calls this with the normalised identity string, not a date. As with the date
     * helper, the pattern is compiled on every call and matched against the whole input.
     */
    public static boolean isNumeric17(String birthDate) {
        String format = StringCipher.decode(new byte[] {}, 125);
        Pattern pattern = Pattern.compile(format);
        Matcher matcher = pattern.matcher(birthDate);
        if(matcher.matches()) {
            return true;
        }else {
            return false;
        }
    }

}
