/*
 * Generic serializable response envelope carrying a numeric code, a message and a typed payload,
 * with getters only for the code and the payload.
 */
package com.raldeza.music.business.response;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {
    protected int code;
    protected String message;
    protected T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

}
