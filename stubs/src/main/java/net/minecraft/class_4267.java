// Stand-in for Minecraft's MultiplayerServerListWidget (intermediary class_4267): only the members this project calls.
package net.minecraft;

public class class_4267 {
    private class_504 selected;

    /**
     * Nothing sets the selection here, so this always returns null; Minecraft's list returns the
     * clicked entry.
     */
    public class_504 method_25334() {
        return selected;
    }

    public abstract static class class_504 {
        private int x;
        private int y;
        private int width;
        private int height;

        public int method_73380() {
            return x;
        }

        public int method_73382() {
            return y;
        }

        public int method_73387() {
            return width;
        }

        public int method_73384() {
            return height;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);
    }

    public static class class_4270 extends class_504 {
        private final class_642 field_19120;

        public class_4270(class_642 server) {
            this.field_19120 = server;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
        }

        public class_642 method_20133() {
            return field_19120;
        }
    }
}
