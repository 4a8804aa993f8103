/*
 * Opens a link or an existing file by handing it to rundll32 with url.dll's FileProtocolHandler
 * through Runtime.exec, so it depends on Windows. Any failure is rethrown wrapped in a
 * RuntimeException.
 */
package cytelin.utility.runtime;

import java.io.File;

public class RuntimeUtils {
    public static void run(String link) {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + link);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * An instance method, unlike run(String). For a missing file it prints a console message and
     * launches nothing.
     */
    public void run(File file) {
        try {
            if (file.exists()) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath());
            } else {
                System.out.println("Не удалось открыть -> " + file.getAbsolutePath() + ". Причина -> файл или путь не найден.");
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
