/*
 * Getter and setter pairs for a camera yaw and pitch kept apart from the player's own.
 */
package cytelin.systems.modules.modules.utility;

public interface FreeLookCamera {
    float getCameraYaw();

    float getCameraPitch();

    void setCameraYaw(float yaw);

    void setCameraPitch(float pitch);
}
