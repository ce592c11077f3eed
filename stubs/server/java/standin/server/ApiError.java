/* Part of the stand-in back end (see StandInServer): an error answer, body {"message": CODE}. */
package standin.server;

import com.google.gson.JsonObject;

public class ApiError extends RuntimeException {

    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;

    final int status;

    public ApiError(int status, String code) {
        super(code);
        this.status = status;
    }

    /** A 400 with one of the codes that the app's ServerErrorConverter knows. */
    public static ApiError of(String code) {
        return new ApiError(BAD_REQUEST, code);
    }

    JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("message", getMessage());
        return body;
    }
}
