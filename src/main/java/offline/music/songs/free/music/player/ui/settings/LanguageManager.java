/*
 * Loads the language list that the settings screen offers, keeps the user's chosen language in
 * preferences, and turns that choice into a Locale applied to contexts and resources. The
 * singleton's constructor parses a bundled JSON asset into Country entries, marks the one matching
 * the stored choice as checked, and puts the system-default entry first. The static helpers
 * getCurrentLanguage and getAppLocale read the preference on each call, so a saved change affects
 * later wrapContext or updateResources calls without rebuilding the list. supportedLanguageNames
 * is filled by the constructor and is read by isSupportedLanguage.
 */
package offline.music.songs.free.music.player.ui.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.raldeza.music.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.config.LocaleConstants;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class LanguageManager {

    private static LanguageManager instance;

    /**
     * Short language codes from the JSON list, filled once per construction; the system-default
     * entry added afterwards is not in it.
     */
    private static final ArrayList<String> supportedLanguageNames = new ArrayList<>();

    private ArrayList<Country> languages;

    private Country selectedLanguage;

    private LanguageManager() {
        String languageJson = readLanguageJson(SoundMusicApplication.getInstance());
        // An empty string comes back when the asset is missing or unreadable, so the list falls
        // back to one English entry.
        if (TextUtils.isEmpty(languageJson)) {
            languages = new ArrayList<>();
            languages.add(new Country("US","en","English","Language",false));
        } else {
            languages = new Gson().fromJson(languageJson, new TypeToken<ArrayList<Country>>() {
            }.getType());
        }
        Country currentLanguage = getCurrentLanguage();
        boolean isAutoSystem = currentLanguage.isAutoSystem();
        for (int i = 0; i < languages.size(); i++) {
            Country country = languages.get(i);
            supportedLanguageNames.add(country.getShortLanguage());
            // An entry is checked only when the user has not chosen system default and its country
            // code matches the saved one.
            country.setChecked(!isAutoSystem &&
                    country.getShortName().equals(currentLanguage.getShortName()));
        }
        LocaleConstants.defaultLocale.setChecked(isAutoSystem);
        // Inserting at index 0 puts the system-default entry at the top, checked only in auto
        // mode, so at most one entry ends up checked.
        languages.add(0, LocaleConstants.defaultLocale);
        // If no entry matches, the loop never breaks and selectedLanguage stays null.
        for(int i = 0; i < languages.size(); i++) {
            Country mCountry = languages.get(i);
            //默认对当前语言进行初始化并选择
            if (mCountry.isChecked()) {
                selectedLanguage = mCountry;
                break;
            }
        }
    }

    /**
     * Builds the instance lazily on first call; the second null check inside the lock keeps two
     * racing threads from both constructing it.
     */
    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Android 7.1+的上下文包装
     * @param context apply content
     * @return Context
     */
    public static Context wrapContext(Context context) {
        // On API 25 and up the caller gets a new context carrying the app locale; older versions
        // get the context back unchanged and rely on updateResources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createLocaleContext(context);
        }
        return context;
    }

    /**
     * Android 7.1+的上下文包装
     * @param context apply content
     * @return Context
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createLocaleContext(Context context) {
        Resources res = context.getResources();
        final Locale locale = getAppLocale();
        final Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    /**
     * 更新上下文的配置信息
     * @param context apply content
     */
    public void updateResources(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        Configuration configuration = resources.getConfiguration();
        Locale locale = getAppLocale();

        setConfigLocale(configuration, locale);
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, dm);
    }

    private void setConfigLocale(Configuration configuration, Locale locale) {
        // Configuration.setLocale is used from API 24 on; older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            configuration.setLocale(locale);

        } else {
            configuration.locale = locale;
        }
    }

    /**
     * Example: system locale en_US with saved country "US" returns the system locale as is; saved
     * "HK" returns Locale.TAIWAN; saved ("fr", "FR") builds new Locale("fr", "FR"); an empty code
     * on either side falls back to Locale.getDefault().
     */
    public static Locale getAppLocale() {
        Locale systemLocale = getSystemLocale();
        Country currentLanguage = LanguageManager.getCurrentLanguage();
        String shortName = currentLanguage.getShortName();
        String shortLanguage = currentLanguage.getShortLanguage();
        if (systemLocale.getCountry().equals(shortName)) {
            return systemLocale;
        }
        if ("CN".equals(shortName)) {
            return Locale.CHINA;

        } else if ("TW".equals(shortName) || "HK".equals(shortName)) {
            return Locale.TAIWAN;
        }
        if (TextUtils.isEmpty(shortLanguage) || TextUtils.isEmpty(shortName)) {
            return Locale.getDefault();
        }
        return new Locale(shortLanguage, shortName);
    }

    public static Locale getSystemLocale() {
        Locale locale = Locale.getDefault();
        return locale;
    }

    /**
     * A missing preference yields the default-locale entry; a null result becomes an empty
     * Country. If either code is empty, the language code is filled from PrefsUtils' default and
     * saved back, so later calls read the completed entry.
     */
    public static Country getCurrentLanguage() {
        Country currentLanguage = PrefsUtils.get("current_language", LocaleConstants.defaultLocale);
        if (currentLanguage == null) {
            currentLanguage = new Country();
        }
        Logger.debug("SoundLanguageManager","currentLanguage:" + currentLanguage.toString());
        if (TextUtils.isEmpty(currentLanguage.getShortName()) || TextUtils.isEmpty(currentLanguage.getShortLanguage())) {
            currentLanguage = currentLanguage.setShortLanguage(PrefsUtils.getDefaultLanguage());
            saveLanguage(currentLanguage);
        }
        // In auto mode the shared default-locale entry is returned rather than the stored object.
        if (currentLanguage.isAutoSystem()) {
            return LocaleConstants.defaultLocale;
        }
        return currentLanguage;
    }

    public static void saveLanguage(Country country) {
        PrefsUtils.put("current_language", country);
    }

    /**
     * Returns false whenever the user chose system default; otherwise true only if the computed
     * app locale equals the system locale.
     */
    public boolean isSystemLanguage() {
        if (getCurrentLanguage().isAutoSystem()) {
            return false;
        }
        return getSystemLocale().equals(getAppLocale());
    }

    /**
     * 查询当前的语言是否支持
     * @param shortLanguage 当前语言的短字符串
     * @return 是否支持
     */
    public boolean isSupportedLanguage(String shortLanguage) {
        for (String supportName : supportedLanguageNames) {
            if (supportName.equals(shortLanguage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取资产目录下指定文件
     * @param context apply content
     * @return 文本内容
     */
    private String readLanguageJson(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined without separators, which is harmless for JSON; an IOException partway
        // through returns whatever was read so far.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("language.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
               sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String getLanguageCode() {
        Country currentLanguage = getCurrentLanguage();
        String sgName = currentLanguage.getShortLanguage();
        String shortName = currentLanguage.getShortName();
        // Codes outside the bundled list are replaced with a fixed fallback string before the
        // checks below.
        if (!LanguageManager.getInstance().isSupportedLanguage(sgName)) {
            sgName = "onlinemusic";
        }
        // Example: ("zh", "HK") returns "TW"; ("zh", "CN") or ("zh", "") returns "zh"; ("en",
        // anything) returns "en".
        if (sgName.equalsIgnoreCase("en")) {
            return sgName;
        } else if (sgName.equalsIgnoreCase("zh")) {
            if (!shortName.equals("") && !shortName.equalsIgnoreCase("CN")) {
                return "TW".toUpperCase();
            }
            return sgName;
        } else {
            return sgName;
        }
    }

    public ArrayList<Country> getLanguages() {
        return languages;
    }

    public Country getSelectedLanguage() {
        return selectedLanguage;
    }
}
