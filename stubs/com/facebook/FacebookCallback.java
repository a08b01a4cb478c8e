// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): FacebookCallback, the outcome of a sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
