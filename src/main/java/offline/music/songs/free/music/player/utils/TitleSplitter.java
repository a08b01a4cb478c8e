/*
 * Cuts a video title at its first separator and keeps one side, for example to drop a source name.
 * Separators are tried in a fixed order, spaced forms before bare ones. The first one present is
 * used for a single split at its first occurrence. For the three pipe forms the kept side is
 * swapped, and a title with no separator yields an empty string.
 */
package offline.music.songs.free.music.player.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 主要用来根据视频的标题细分、去掉来源等
 */
public class TitleSplitter {

    /**
     * @param showTitle 原始的标题内容
     * @param type      分割后保留哪个部分   0--保留头部  1-保留尾部（以|或┃分割时相反）
     * @return 返回处理后的标题
     */
    public static String getTitlePart(String showTitle, int type) {

        if (TextUtils.isEmpty(showTitle)) {

            return "";
        }

        // type must be 0 or 1. Other values index past the two-part array for dash, colon and
        // underscore separators, while for pipes any nonzero type keeps the head.
        int partIndex = type;

        String dispString = null;

        // Example: "Song | Channel" with type 0 gives "Channel", while "Artist - Song" with type 0
        // gives "Artist". Spaced forms come first so their spaces are removed with them.
        if (showTitle.contains(" | ")) {

            dispString = " | ";
            partIndex = type == 0 ? 1 : 0;

        } else if (showTitle.contains("|")) {

            dispString = "|";
            partIndex = type == 0 ? 1 : 0;

        } else if (showTitle.contains("┃")) {

            dispString = "┃";
            partIndex = type == 0 ? 1 : 0;

        } else if (showTitle.contains(" -- ")) {

            dispString = " -- ";

        } else if (showTitle.contains("--")) {

            dispString = "--";

        } else if (showTitle.contains(" - ")) {

            dispString = " - ";

        } else if (showTitle.contains("-")) {

            // A bare hyphen also splits words: "Lo-Fi Beats" with type 1 gives "Fi Beats".
            dispString = "-";

        } else if (showTitle.contains(": ")) {

            dispString = ": ";

        } else if (showTitle.contains(":")) {

            dispString = ":";

        } else if (showTitle.contains("_")) {

            dispString = "_";

        }

        if (!TextUtils.isEmpty(dispString)) {

            // 分隔符按字面匹配，避免"|"被当作正则
            String[] info = showTitle.split(Pattern.quote(dispString), 2);

            // With bare separators the kept part may keep its spaces, such as "Song " from "Song
            // |Channel" with type 1.
            if (info.length >= 2) {

                return info[partIndex];
            }
        }

        return "";
    }
}
