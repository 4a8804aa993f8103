package cytelin.systems.modules.modules.utility;

public interface UtilityContract406 {
    float getCameraYaw();

    float getCameraPitch();

    void setCameraYaw(float yaw);

    void setCameraPitch(float pitch);
}
