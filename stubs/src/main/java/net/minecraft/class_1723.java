// Stand-in for Minecraft's PlayerScreenHandler (intermediary class_1723): only the members this project calls.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723() {
        super(0);
    }
}
