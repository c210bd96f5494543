/*
 * Builds random passwords. The builder records which of four fixed character sets to use, and the
 * private constructor joins the chosen sets, in fixed order, into one pool. generate then draws
 * each character independently and uniformly from that pool with SecureRandom.
 */
package utils;

import java.security.SecureRandom;

/**
 * Generatore di password casuali dagli insiemi di caratteri scelti con il builder.
 */
public class PasswordGeneratorCode {

    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String PUNCTUATION = "!@#$%&*()_+-=[]{}|;:,.<>?/";

    private final String caratteri;
    private final SecureRandom random = new SecureRandom();

    private PasswordGeneratorCode(PasswordGeneratorBuilder builder) {
        // Example: all four sets give a pool of 26+26+10+26 = 88 characters; lower case and digits
        // alone give 36.
        StringBuilder sb = new StringBuilder();
        if (builder.useLower) {
            sb.append(LOWER);
        }
        if (builder.useUpper) {
            sb.append(UPPER);
        }
        if (builder.useNumbers) {
            sb.append(DIGITS);
        }
        if (builder.usePunctuation) {
            sb.append(PUNCTUATION);
        }
        caratteri = sb.toString();
    }

    /**
     * @param length lunghezza della password
     * @return una password di esattamente length caratteri, "" per length 0
     */
    public String generate(int length) {
        // A chosen set is not guaranteed to appear in the result, because every position is an
        // independent pick. With no set enabled the pool is empty, and nextInt(0) throws
        // IllegalArgumentException for any length above 0. A negative length throws at the
        // StringBuilder.
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            password.append(caratteri.charAt(random.nextInt(caratteri.length())));
        }
        return password.toString();
    }

    public static class PasswordGeneratorBuilder {

        /**
         * All flags start false, so any option left unset is excluded. The pool is built at
         * build(), so changing the builder afterwards does not affect generators already built.
         */
        private boolean useLower, useUpper, useNumbers, usePunctuation;

        public PasswordGeneratorBuilder useLower(boolean useLower) {
            this.useLower = useLower;
            return this;
        }

        public PasswordGeneratorBuilder useUpper(boolean useUpper) {
            this.useUpper = useUpper;
            return this;
        }

        public PasswordGeneratorBuilder useNumbers(boolean useNumbers) {
            this.useNumbers = useNumbers;
            return this;
        }

        public PasswordGeneratorBuilder usePunctuation(boolean usePunctuation) {
            this.usePunctuation = usePunctuation;
            return this;
        }

        public PasswordGeneratorCode build() {
            return new PasswordGeneratorCode(this);
        }
    }
}
