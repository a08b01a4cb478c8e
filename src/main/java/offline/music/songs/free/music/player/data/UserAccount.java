package offline.music.songs.free.music.player.data;

/**
 * The signed-in account: the sign-in provider (1 Google, 2 Facebook), its id and token, the name
 * and avatar shown in the menu, and the user id the app's server gave.
 */
public class UserAccount {

    private int loginType;
    private String thirdId;
    private String token;
    private String displayName;
    private String avatarUrl;
    private String userId;

    public UserAccount(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Signed out: only the provider type is kept. */
    public void reset() {
        thirdId = null;
        token = null;
        displayName = null;
        avatarUrl = null;
        userId = null;
    }
}
