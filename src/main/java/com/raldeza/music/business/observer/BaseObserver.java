package com.raldeza.music.business.observer;

import com.raldeza.music.log.Logger;

import h.g_2;

public class BaseObserver<T> implements g_2<T> {
    @Override
    public void G_() {

    }

    @Override
    public void a(T t) {

    }

    /**
     * Errors are only logged at debug level; the other overrides do nothing.
     */
    @Override
    public void a(Throwable e) {
        Logger.debug("BaseObserver",e.toString());
    }
}
