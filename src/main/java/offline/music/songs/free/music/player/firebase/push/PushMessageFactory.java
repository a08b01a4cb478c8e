/*
 * Builds the right PushMessage subclass from a topic of the form type-extra plus the parameters
 * carried with the push, given either as a string map or as a Bundle. Both overloads pick the type
 * with parseType, create the subclass, and copy only the one parameter that subclass reads. They
 * return null when no branch applies.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.os.Bundle;

import java.util.Map;

public class PushMessageFactory {

    /**
     * @param topic    事实上就是(type-extra), 根据type创建不同的pushMessage
     * @param inApp    此信息是否为app内部产生的
     * @param attrList 此map包含来自该message的所有信息
     */
    public static PushMessage createMessage(String topic, String title, String content, Map<String, String> attrList, boolean inApp) {
        PushMessage message = null;
        String type = parseType(topic, null);
        // Branch order matters: the known types are tried first, and the versioncode check runs
        // only when none of them matched, including when the topic has no type at all.
        if ("sound".equals(type)) {
            message = new SoundPushMessage(title, content, topic, inApp);
            message.addParam("videoid", attrList != null ? attrList.get("videoid") : null);
        } else if ("playlist".equals(type)) {
            message = new PlaylistPushMessage(title, content, topic, inApp);
            message.addParam("playlistid", attrList != null ? attrList.get("playlistid") : null);
        } else if ("video".equals(type)) {
        } else if ("theme".equals(type)) {
            message = new ThemePushMessage(title, content, topic, inApp);
            message.addParam("themename", attrList != null ? attrList.get("themename") : null);
        } else if ("rate".equals(type)) {
            // Rate messages carry no parameters.
            message = new RatePushMessage(title, content, topic, inApp);
        } else if (attrList != null && attrList.get("versioncode") != null) {
            message = new VersionPushMessage(title, content, topic, inApp);
            message.addParam("versioncode", attrList != null ? attrList.get("versioncode") : null);
        }
        return message;
    }

    /**
     * @param topic   事实上就是(type-extra), 根据type创建不同的pushMessage
     * @param inApp   此信息是否为app内部产生的
     */
    public static PushMessage createMessage(String topic, String title, String content, Bundle bundle, boolean inApp) {
        PushMessage message = null;
        String type = parseType(topic, null);
        if ("sound".equals(type)) {
            message = new SoundPushMessage(title, content, topic, inApp);
            // The cast assumes a String value; any other type stored under this key throws
            // ClassCastException.
            message.addParam("videoid", bundle != null ? (String) bundle.get("videoid") : null);
        } else if ("playlist".equals(type)) {
            message = new PlaylistPushMessage(title, content, topic, inApp);
            message.addParam("playlistid", bundle != null ? (String) bundle.get("playlistid") : null);
        } else if ("video".equals(type)) {
        } else if ("theme".equals(type)) {
            message = new ThemePushMessage(title, content, topic, inApp);
            message.addParam("themename", bundle != null ? (String) bundle.get("themename") : null);
        } else if ("rate".equals(type)) {
            message = new RatePushMessage(title, content, topic, inApp);
        } else if (bundle != null && bundle.get("versioncode") != null) {
            message = new VersionPushMessage(title, content, topic, inApp);
            message.addParam("versioncode", bundle != null ? (String) bundle.get("versioncode") : null);
        }
        return message;
    }

    /**
     * 根据主题topic拆分出对应的type
     *
     * @param extra topic不含"-"时返回的默认值
     */
    public static String parseType(String topic, String extra) {
        // Splits on "-" and keeps the first part only when there are at least two parts.
        // "playlist-42" gives "playlist", while "playlist" alone or "playlist-" (split drops the
        // trailing empty part) gives the default extra.
        if (topic != null && topic.split("-").length > 1)
            extra = topic.split("-")[0];
        return extra;
    }

}
