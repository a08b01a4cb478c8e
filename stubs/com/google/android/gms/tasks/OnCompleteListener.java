// Stand-in for Google Play services (play-services-tasks, Google Maven only): OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
