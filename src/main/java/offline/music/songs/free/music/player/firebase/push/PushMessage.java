/*
 * Holds the data shared by every push message: display title and content, topic, in-app flag, the
 * class recorded as target, and a string map of push parameters. Subclasses read that map when
 * building their observables. The factory fills the map through addParam right after construction.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class PushMessage<T> implements Serializable
{
    /**
     * Set by each subclass constructor to its own class.
     */
    private Class                mClass;
    private String               mTitle;
    private String               mContent;
    private String               mTopic; //topic(主题)格式为(type-extra)
    private boolean              mInApp;
    protected Map<String, String> mMap; //跟push息息相关的参数

    public PushMessage(String title, String content, String topic, boolean inApp) {
        this.mTitle = title;
        this.mContent = content;
        this.mTopic = topic;
        this.mInApp = inApp;
        this.mMap = new HashMap<>();
    }

    /**
     * 向push信息中增加key-value对, key或value为空时忽略
     */
    public void addParam(String key, String value) {
        // Recreates the map if it is null. Empty or null keys and values are dropped, so a missing
        // parameter later reads back as null.
        if (this.mMap == null)
            this.mMap = new HashMap<>();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        this.mMap.put(key, value);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Class getTargetClass() {
        return mClass;
    }

    public void setTargetClass(Class aClass) {
        mClass = aClass;
    }

    public boolean isInApp() {
        return mInApp;
    }
}
