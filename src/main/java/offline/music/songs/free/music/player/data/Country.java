/*
 * Describes one entry of the language picker; Gson fills the first five fields from the list's
 * JSON keys, while checked holds only the picker's on-screen selection. Each code has its own
 * setter: setCountry and setLanguage return nothing, while setShortLanguage writes the same field
 * as setLanguage and returns this so calls can be chained.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

/**
 * One language of the language list (assets/language.json): the country and language codes,
 * the name shown, and the title of the change-language screen in that language. The automatic
 * entry follows the system locale.
 */
public class Country {

    @SerializedName("country")
    private String shortName;
    @SerializedName("language")
    private String shortLanguage;
    @SerializedName("name")
    private String countryName;
    @SerializedName("title")
    private String changeLanguageTitle;
    @SerializedName("auto")
    private boolean autoSystem;

    /**
     * transient keeps the selection out of Gson's reading and writing, so an entry parsed from
     * JSON starts unchecked.
     */
    private transient boolean checked;

    public Country() {
    }

    public Country(String shortName, String shortLanguage, String countryName, String changeLanguageTitle,
                   boolean autoSystem) {
        this.shortName = shortName;
        this.shortLanguage = shortLanguage;
        this.countryName = countryName;
        this.changeLanguageTitle = changeLanguageTitle;
        this.autoSystem = autoSystem;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCountry(String shortName) {
        this.shortName = shortName;
    }

    public String getShortLanguage() {
        return shortLanguage;
    }

    public void setLanguage(String shortLanguage) {
        this.shortLanguage = shortLanguage;
    }

    public Country setShortLanguage(String shortLanguage) {
        this.shortLanguage = shortLanguage;
        return this;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getChangeLanguageTitle() {
        return changeLanguageTitle;
    }

    /** The language code sent to the server. */
    public String getCode() {
        return shortLanguage;
    }

    public boolean isAutoSystem() {
        return autoSystem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // The display name and title are left out, so for an entry with country "US" and language
        // "en" this prints Country{US, en, auto=false}.
        return "Country{" + shortName + ", " + shortLanguage + ", auto=" + autoSystem + "}";
    }
}
