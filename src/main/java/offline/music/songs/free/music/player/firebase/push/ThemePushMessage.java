/*
 * Emits the theme name pushed under "themename", read from the parameter map the factory filled.
 * If the push carried no theme name, the map has no entry and the stream emits a single null,
 * since only a null map is filtered out.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.content.Context;

import java.util.Map;

public class ThemePushMessage extends PushMessage<String> {

    public ThemePushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(ThemePushMessage.class);
    }

    public rx.Observable<String> createObservable(Context context) {
        return rx.Observable.just(this.mMap)
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attrMap) {
                        return attrMap != null;
                    }
                })
                //取出themename
                .map(new rx.functions.Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> map) {
                        // Reads mMap directly; it is the same map passed in by just(this.mMap).
                        return ThemePushMessage.this.mMap.get("themename");
                    }
                });
    }
}
