/*
 * RxJava observer whose completion and item callbacks do nothing and whose error callback only
 * logs the error at debug level; subclasses override the callbacks they need.
 */
package com.raldeza.music.business.observer;

import com.raldeza.music.log.Logger;

import rx.Observer;

public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("BaseObserver",e.toString());
    }
}
