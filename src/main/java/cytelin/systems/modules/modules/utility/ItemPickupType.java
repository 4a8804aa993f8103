/*
 * Three pickup kinds; the comma after the last constant is legal and changes nothing.
 */
package cytelin.systems.modules.modules.utility;

/**
 * INVENTORY is a single picked-up stack. SHULKER covers the contents of a picked-up container
 * stack. SHULKER_INVENTORY covers new contents appearing in a container already in a slot.
 */
public enum ItemPickupType {
    INVENTORY,
    SHULKER,
    SHULKER_INVENTORY,
}
