// Stand-in for Minecraft's Util (intermediary class_156): only the members this project calls.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_156 {
    public static long method_658() {
        return System.nanoTime() / 1000000L;
    }

    public static class_158 method_668() {
        return class_158.field_1133;
    }

    public enum class_158 {
        field_1133;

        /**
         * Prints the URL to the console instead of opening it in a browser, as Minecraft does.
         */
        public void method_670(String uri) {
            Console.print("url", uri);
        }
    }
}
