/*
 * Cached result carrying a result code plus two flags: whether user information exists and whether
 * the user passed a real-user check.
 */
package com.raldeza.music.business.storage.model;

import java.io.Serializable;

/**
 * <pre>
 *  描述:    视频播放是否真实用户缓存的数据
 * </pre>
 */
public class CleanDataCacheData extends BaseResult implements Serializable {

    /**
     * 有用户信息
     */
    private boolean hasUser = true;

    /**
     * 是否真实用户
     */
    private boolean isPassRealUser;

    public CleanDataCacheData(String resultCode, boolean hasUser, boolean isPassRealUser) {
        // Every field is set here, so the true initializer on hasUser is always replaced by the
        // argument.
        this.resultCode = resultCode;
        this.hasUser = hasUser;
        this.isPassRealUser = isPassRealUser;
    }

    public boolean isPassRealUser() {
        return isPassRealUser;
    }

    public boolean hasUser() {
        return hasUser;
    }

    @Override
    public String toString() {
        // Leaves out resultCode.
        return "CleanDataCacheData{" +
                "hasUser=" + hasUser +
                ", isPassRealUser=" + isPassRealUser +
                '}';
    }
}
