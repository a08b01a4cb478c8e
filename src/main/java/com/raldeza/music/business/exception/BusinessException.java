package com.raldeza.music.business.exception;

import com.raldeza.music.exception.AppException;

/**
 * <pre>
 *  描述: 业务异常
 * </pre>
 */
public class BusinessException extends AppException {
}
