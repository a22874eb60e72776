package com.hihonor.net.http;

import java.io.IOException;

/**
 * Stand-in for the vendor HTTP library's call (outside code): one request, sent when executed.
 */
public interface Call<T> {
    /**
     * Sends the request on the calling thread; throws IOException when the server cannot be reached,
     * and Gson's JsonParseException when a 2xx body cannot be read as T.
     */
    Response<T> execute() throws IOException;
}
