/*
 * Looks up translated strings by key for the current language, loading each language's JSON file
 * from client resources once and caching it. Both get methods resolve the language, fill the cache
 * on first use through loadTranslations, then return the translation or the key itself; the
 * variadic form also applies String.format. The language comes from the game options when that
 * chain is non-null, otherwise from the CyteLin instance.
 */
package cytelin.systems.language;

import com.google.common.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cytelin.CyteLin;
import cytelin.utility.interfaces.IGson;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public class Localization implements IGson {
    private static final Map<Language, Map<String, String>> cache = new ConcurrentHashMap<>();

    /**
     * Compares character codes directly: 95 underscore, 45 hyphen, 97 to 122 lowercase a to z, 48
     * to 57 digits, 47 slash and 46 dot; uppercase letters and spaces fail.
     */
    public static boolean isPathCharacterValid(char character) {
        return character == 95 || 
               character == 45 || 
               character >= 97 && character <= 122 || 
               character >= 48 && character <= 57 || 
               character == 47 || 
               character == 46;
    }

    public static String get(String key) {
        Language language = getCurrentLanguage();
        // computeIfAbsent loads each language at most once; if loading throws, no entry is stored
        // and the next call tries again.
        Map<String, String> translations = cache.computeIfAbsent(language, Localization::loadTranslations);
        // A missing key returns the key itself, so get("menu.title") with no such entry yields
        // "menu.title".
        return translations.getOrDefault(key, key);
    }

    public static String get(String key, Object... args) {
        Language language = getCurrentLanguage();
        Map<String, String> translations = cache.computeIfAbsent(language, Localization::loadTranslations);
        String pattern = translations.getOrDefault(key, key);
        // The specifiers come from the translation, so a pattern with two %s but one argument
        // throws MissingFormatArgumentException; an untranslated key is itself used as the
        // pattern.
        return String.format(pattern, args);
    }

    private static Language getCurrentLanguage() {
        // Falls back to the CyteLin language, then to ENG, when any link of this chain is null.
        if (class_310.method_1551() != null && class_310.method_1551().field_1690 != null && class_310.method_1551().field_1690.field_1883 != null) {
            return Language.fromCode(class_310.method_1551().field_1690.field_1883);
        }
        Language fallback = CyteLin.getInstance().getLanguage();
        return fallback != null ? fallback : Language.ENG;
    }

    private static Map<String, String> loadTranslations(Language language) {
        class_2960 location = CyteLin.id("languages/" + language.getFile() + ".json");
        InputStream stream = null;
        try {
            // An IOException from opening the resource is rethrown unchecked, so it passes through
            // computeIfAbsent to the caller of get.
            stream = ((class_3298) class_310.method_1551().method_1478().method_14486(location).get()).method_14482();
        }
        catch (IOException exception) {
            throw new RuntimeException(exception);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, 
                StandardCharsets.UTF_8));
        // Reads the whole file as one flat JSON object of string keys to string values, using the
        // gson instance from IGson.
        return (Map) gson.fromJson(reader, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
