/*
 * signature is final, so recording a different item needs a new instance; lastThreshold is updated
 * in place.
 */
package cytelin.systems.modules.modules.utility;

/**
 * Per-slot record of the item last seen and the last threshold already notified, 0 meaning none.
 */
class ArmorWarningState {
    final String signature;
    int lastThreshold;

    ArmorWarningState(String signature, int lastThreshold) {
        this.signature = signature;
        this.lastThreshold = lastThreshold;
    }
}
