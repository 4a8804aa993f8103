// Stand-in for Minecraft's ParticleManager (intermediary class_702): only the members this project calls.
package net.minecraft;

public class class_702 {
    /** Prints "[particle] <type> at x y z" for each particle added. */
    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // No particle of the type is built here: the call is printed and a bare particle at that
        // spot is returned.
        net.minecraft.client.main.Console.print("particle", parameters + " at " + x + " " + y + " " + z);
        return new class_703(class_310.method_1551().field_1687, x, y, z);
    }
}
