// Stand-in for Minecraft's ServerInfo (intermediary class_642): only the members this project calls.
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;
    private final class_8678 field_45610;

    public class_642(String name, String address, class_8678 serverType) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.field_45610 = serverType;
    }

    public enum class_8678 {
        field_45611
    }
}
