// Stand-in for Minecraft's ReporterEnvironment (intermediary class_7569): only the members this project calls.
package net.minecraft;

public final class class_7569 {
    private final String clientVersion;

    private class_7569(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public static class_7569 method_44586() {
        return new class_7569("1.21.11");
    }
}
