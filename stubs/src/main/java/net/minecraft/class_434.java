// Stand-in for Minecraft's DownloadingTerrainScreen (intermediary class_434): only the world entry reason that joinWorld takes.
package net.minecraft;

public class class_434 {
    public enum class_9678 {
        /** OTHER: a join or a respawn that is not through a portal. */
        field_51489
    }
}
