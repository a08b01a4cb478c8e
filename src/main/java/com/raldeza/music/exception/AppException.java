package com.raldeza.music.exception;

/**
 * <pre>
 *  描述:     所有业务异常的基类
 * </pre>
 */
public class AppException extends RuntimeException {

    private String errorCode = "UNKNOW_ERROR";

    private String errorMsg;
}
