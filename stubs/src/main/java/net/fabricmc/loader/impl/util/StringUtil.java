// Stand-in for Fabric Loader's net.fabricmc.loader.impl.util.StringUtil: only the members this project calls.
package net.fabricmc.loader.impl.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** Breaks the text at spaces into lines of at most {@code limit} characters (longer words stay whole). */
    public static String wrapLines(String str, int limit) {
        StringBuilder out = new StringBuilder();
        int lineLength = 0;
        for (String word : str.split(" ")) {
            if (lineLength > 0 && lineLength + 1 + word.length() > limit) {
                out.append('\n');
                lineLength = 0;
            } else if (lineLength > 0) {
                out.append(' ');
                lineLength++;
            }
            out.append(word);
            lineLength += word.length();
        }
        return out.toString();
    }
}
