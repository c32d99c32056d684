/*
 * Tests that EssObject's parameter checks throw EssException with an exact message and the
 * uncategorized code, and that message texts are built from resource keys with their arguments
 * filled in.
 */
package com.ralnetia.api.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The parameter checks that the API classes run through EssObject, and message texts by key. */
class EssObjectChecksTest {

    /**
     * JUnit 5 creates a new instance of the test class for each test method by default, so each
     * test gets its own EssObject.
     */
    private final EssObject obj = new EssObject("test", null);

    /**
     * Fails unless the call throws an EssException, or a subclass, with exactly this text and the
     * uncategorized code.
     */
    private static void refused(String expectedText, Executable call) {
        EssException e = assertThrows(EssException.class, call::run);
        assertEquals(expectedText, e.getMessage());
        assertEquals(IEssException.ERROR_UNCATEGORIZED, e.getCode());
    }

    /**
     * Lets lambdas that throw the checked EssException be passed; call::run adapts one to JUnit's
     * own Executable.
     */
    interface Executable {
        void run() throws EssException;
    }

    /**
     * The int argument picks the kind named in the message: the expected texts show 1 as a general
     * parameter, 6 an object name, 5 a description, 0 a password and 100 a port.
     */
    @Test
    void emptyOrNullNamesAreRefusedWithTheErrorOfTheirKind() {
        refused("Invalid parameter Empty or null string", () -> obj.assertParamIsValid(1, ""));
        refused("Invalid parameter Empty or null string", () -> obj.assertParamIsValid(1, (String) null));
        refused("Invalid object name Empty or null", () -> obj.assertParamIsValid(6, ""));
        refused("Invalid object name Empty or null", () -> obj.assertUnicodeParamIsValid(6, null));
        refused("Invalid description Null value", () -> obj.assertParamIsValid(5, (String) null));
        refused("Invalid password Null value", () -> obj.assertParamIsNotNull(0, null));
        refused("Invalid parameter Null value", () -> obj.assertParamIsNotNull("a", null));
        refused("Invalid port number: 0", () -> obj.assertParamIsValid(100, 0));
        refused("Invalid parameter: negative value -1", () -> obj.assertParamIsNotNegative(-1));
    }

    @Test
    void validParametersPass() throws EssException {
        obj.assertParamIsValid(1, "Sample");
        // Kind 5 refuses null but accepts an empty string, while kind 1 refuses both.
        obj.assertParamIsValid(5, "");
        obj.assertParamIsValid(100, 1423);
        obj.assertParamIsNotNull(1, "localhost");
        obj.assertParamIsNotNegative(0);
    }

    @Test
    void messageTextsAreLookedUpByKey() {
        assertEquals("Error writing client file: disk full",
                new EssException("Error_writing_client_file", new Object[] { "disk full" }, 2, 5).getMessage());
        assertEquals("Cannot find the active Ralnetia of cluster c1: down",
                new EssException("1040059", new String[] { "c1", "down" }, 1, 5).getMessage());
        // Key 1999999 with no arguments is expected to give the generic text that ends in the
        // number.
        assertEquals("Ralnetia error 1999999", EssException.getSystemMessage("1999999", null, 1));
        assertEquals("Operation not supported in Indirect Mode.",
                new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5).getMessage());
        assertEquals("Name", EssApiResourceBundle.getString("Name"));
    }
}
