package app.core.base.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ID-card number check. Its patterns, tables and messages are hidden, so only the length rule can be
 * told apart here: each message is the token of its hidden text.
 */
public class IdCardCheckTest {

    @Test
    public void aNumberOfTheWrongLengthIsRefused() {
        assertEquals("stringcipher2_212", IdCardValidator.validateIdCard("1101051990"));
        assertEquals("stringcipher2_212", IdCardValidator.validateIdCard("11010519900307123X1"));
    }
}
