// Stand-in for Minecraft's FeatureRendererContext (intermediary class_3883): only the members this project calls.
package net.minecraft;

public interface class_3883<S extends class_10017, M> {
    M method_4038();
}
