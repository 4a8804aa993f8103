// Stand-in for Minecraft's Resource (intermediary class_3298): only the members this project calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    private InputStream inputStream;

    public InputStream method_14482() throws IOException {
        return inputStream;
    }
}
