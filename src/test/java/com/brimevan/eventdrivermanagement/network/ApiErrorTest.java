/*
 * Checks the text that ApiError gives for different failures. A 400 response with a JSON message
 * shows that message, while an empty message or a body that is not JSON gives the generic text. A
 * plain IOException gives the connection text followed by its own message. A
 * SocketTimeoutException, although it is an IOException too, gets the generic text instead.
 */
package com.brimevan.eventdrivermanagement.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.SocketTimeoutException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiErrorTest {

    private static ApiError httpError(String body) {
        // The given raw body text is wrapped in a 400 response and then in Retrofit's
        // HttpException, which is what ApiError receives.
        return new ApiError(new HttpException(Response.error(400,
                ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    @Test
    public void serverRefusalShowsItsMessageElseTheGenericText() {
        assertEquals("Password salah", httpError("{\"message\":\"Password salah\"}").getErrorMessage());
        assertEquals("Something went wrong.", httpError("{\"message\":\"\"}").getErrorMessage());
        assertEquals("Something went wrong.", httpError("<html>").getErrorMessage());
    }

    @Test
    public void connectionFailuresAreToldApartFromTimeouts() {
        assertTrue(new ApiError(new IOException("refused")).getErrorMessage()
                .startsWith("There's problem with your connection. refused"));
        assertEquals("Something went wrong.", new ApiError(new SocketTimeoutException()).getErrorMessage());
    }
}
