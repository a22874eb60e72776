/*
 * Checks ApiException.Companion.generateApiException. Each service code listed maps to a fixed
 * name used as the message, while 400002 and 2 get an empty message. The two-argument form keeps a
 * non-null message as given and falls back to the code's name when the message is null, keeping
 * the code either way.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiExceptionTest {

    @Test
    public void serviceCodesGetTheirNamesAndOtherCodesNone() {
        ApiException.Companion companion = ApiException.Companion;
        assertEquals("ERROR_BIND_SERVICE", companion.generateApiException(307020).getMessage());
        assertEquals("ERROR_SERVICE_DISCONNECTED", companion.generateApiException(307021).getMessage());
        assertEquals("ERROR_SERVICE_TIME_OUT", companion.generateApiException(307022).getMessage());
        assertEquals("SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED", companion.generateApiException(307026).getMessage());
        assertEquals("ERROR_SERVICE_ARGUMENTS_INVALID", companion.generateApiException(400001).getMessage());
        assertEquals("ERROR_INTERNAL_ERROR", companion.generateApiException(400003).getMessage());
        assertEquals("SERVICE_ERROR_PARSE_MESSAGE_BODY", companion.generateApiException(400004).getMessage());
        // 400002 lies between two named codes yet has no name.
        assertEquals("", companion.generateApiException(400002).getMessage());
        assertEquals("", companion.generateApiException(2).getMessage());

        // A given message wins; a null one falls back to the code's name.
        assertEquals("gone", companion.generateApiException(307020, "gone").getMessage());
        assertEquals("ERROR_BIND_SERVICE", companion.generateApiException(307020, null).getMessage());
        assertEquals(307020, companion.generateApiException(307020, null).getErrorCode());
    }
}
