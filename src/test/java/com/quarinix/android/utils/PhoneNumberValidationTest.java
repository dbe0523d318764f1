package com.quarinix.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The phone rule that sign-up, guest checkout and the wait list rest on. */
public class PhoneNumberValidationTest {
    private final PhoneNumberValidation validation = new PhoneNumberValidation();

    @Test
    public void aUsNumberInAnyFormIsKeptAsItsTenDigits() {
        assertEquals("2025550143", validation.validatePhoneNo("(202) 555-0143"));
        assertEquals("2025550143", validation.validatePhoneNo("+1 202 555 0143"));
    }

    @Test
    public void anythingElseIsNotValid() {
        assertEquals("notvalid", validation.validatePhoneNo("555-0143"));
        assertEquals("notvalid", validation.validatePhoneNo("+44 20 7946 0958"));
        assertEquals("notvalid", validation.validatePhoneNo("phone"));
    }
}
