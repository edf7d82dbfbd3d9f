/*
 * Unchecked exception whose message is also what toString returns, so handlers compare status
 * codes such as "403" as plain text.
 */
package com.example.my.myapplication.duamai.api;

public class ApiException extends RuntimeException {
    private String message;

    public ApiException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
