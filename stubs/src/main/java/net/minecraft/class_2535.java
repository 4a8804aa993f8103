// Stand-in for Minecraft's ClientConnection (intermediary class_2535): the path a received packet takes.
package net.minecraft;

public class class_2535 {
    public static <T extends class_2547> void method_10759(class_2596<T> packet, class_2547 listener) {
        @SuppressWarnings("unchecked")
        T typed = (T) listener;
        packet.method_11054(typed);
    }
}
