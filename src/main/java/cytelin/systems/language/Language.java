/*
 * Maps a game language code to one of two translation file names, with English as the fallback for
 * null or unknown codes.
 */
package cytelin.systems.language;

import java.util.HashMap;
import java.util.Locale;

public enum Language {
    ENG("en_us"),
    RU("ru_ru");

    private final String file;
    private final HashMap<String, String> strings = new HashMap<>();

    Language(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public static Language fromCode(String code) {
        if (code == null) return ENG;

        final var lowerCode = code.toLowerCase(Locale.ROOT);
        // Matching is by prefix after lowercasing, so "RU_RU" maps to RU while "uk_ua" maps to
        // ENG.
        return lowerCode.startsWith("ru") ? RU : ENG;
    }
}
