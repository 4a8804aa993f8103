// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602): only the members this project calls.
package net.minecraft;

public interface class_2602 extends class_2547 {
    void method_43596(class_7439 packet);

    void method_11148(class_2663 packet);

    void method_11079(class_2761 packet);

    void method_11150(class_2775 packet);

    void method_11109(class_2653 packet);
}
