// Stand-in for Minecraft's LimbAnimator (intermediary class_8080): only the members this project calls.
package net.minecraft;

public class class_8080 {
    private float lastSpeed;
    private float speed;

    public void method_48567(float speed) {
        this.speed = speed;
    }

    public float method_48570(float tickProgress) {
        // lastSpeed is never set in this stub and stays 0, so this returns speed × tickProgress,
        // for example 0.8 for speed 1.6 at tickProgress 0.5.
        return lastSpeed + (speed - lastSpeed) * tickProgress;
    }
}
