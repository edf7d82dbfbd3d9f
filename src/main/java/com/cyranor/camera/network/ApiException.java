package com.cyranor.camera.network;

/**
 * Only the message is returned by toString, here an HTTP status code.
 */
public class ApiException extends RuntimeException{

    private String message;

    public ApiException(String err) {
        super(err);
        message = err;
    }

    @Override
    public String toString() {
        return message;
    }
}
