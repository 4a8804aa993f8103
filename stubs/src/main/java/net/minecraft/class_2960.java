// Stand-in for Minecraft's Identifier (intermediary class_2960): only the members this project calls.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /**
     * Neither part is checked for allowed characters here, while Minecraft's rejects an invalid
     * namespace or path with an exception.
     */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon >= 0
                ? new class_2960(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1))
                : new class_2960("minecraft", id);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && other.namespace.equals(namespace) && other.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 other) {
        int result = path.compareTo(other.path);
        return result != 0 ? result : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
