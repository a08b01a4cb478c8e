/*
 * Emits the version code pushed under "versioncode" as a string, taken from the parameter map the
 * factory filled.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.content.Context;

import java.util.Map;

public class VersionPushMessage extends PushMessage<String> {

    public VersionPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(VersionPushMessage.class);
    }

    public rx.Observable<String> createObservable(Context context) {
        return rx.Observable.just(this.mMap)
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attrMap) {
                        return attrMap != null;
                    }
                })
                //取出versioncode
                .map(new rx.functions.Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> map) {
                        // The factory builds this class only when versioncode is non-null.
                        // addParam drops an empty string, though, so an empty code still reaches
                        // here as null and is emitted as a null item.
                        return VersionPushMessage.this.mMap.get("versioncode");
                    }
                });
    }
}
