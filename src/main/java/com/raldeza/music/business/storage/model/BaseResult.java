/*
 * Serializable base for cached results. DiskCache treats a result code of "200" as a valid entry.
 */
package com.raldeza.music.business.storage.model;

import java.io.Serializable;

/**
 * <pre>
 *  描述:     数据结果基类
 * </pre>
 */
public class BaseResult implements Serializable {
    /**
     * 结果标识
     */
    protected String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
