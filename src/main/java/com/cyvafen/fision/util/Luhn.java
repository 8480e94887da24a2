/*
 * Luhn checksum of a digit string: every second digit from the right is doubled, and the sum must
 * divide by ten.
 */
package com.cyvafen.fision.util;

public class Luhn {

    public static boolean Check(String cardNo) {
        if (cardNo.contains("x"))
            return false;

        int nDigits = cardNo.length();

        int nSum = 0, isSecond = 0;
        for (int i = nDigits - 1; i >= 0; i--) {
            int d = Integer.parseInt(cardNo.substring(i, i + 1));
            if (isSecond == 1) {
                d *= 2;
                // We add two digits to handle
                // cases that make two digits after
                // doubling
                if (d > 9) {
                    // A doubled value of 10 to 18 becomes its digit sum: 7 doubles to 14, then 4 +
                    // 1 = 5.
                    d = (d % 10) + 1;
                }
            }
            nSum += d;
            isSecond = 1 - isSecond;
        }
        return (nSum % 10 == 0);
    }
}
