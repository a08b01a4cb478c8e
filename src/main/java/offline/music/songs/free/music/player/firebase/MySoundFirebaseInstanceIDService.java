/*
 * Firebase instance-ID service that, whenever the registration token is refreshed, reads the new
 * token and only writes it to the debug log under the "Firebase" tag.
 */
package offline.music.songs.free.music.player.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MySoundFirebaseInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Refreshed token: " + token);
    }
}
