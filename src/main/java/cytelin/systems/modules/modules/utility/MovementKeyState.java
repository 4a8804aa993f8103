/*
 * An immutable snapshot of six booleans. Every field is final, so each capture needs a new
 * instance.
 */
package cytelin.systems.modules.modules.utility;

/**
 * The movement keys' pressed states captured before a swap, put back when it is done.
 */
final class MovementKeyState {
    final boolean forward, back, left, right, jump, sprint;

    MovementKeyState(boolean forward, boolean back, boolean left, boolean right, boolean jump, boolean sprint) {
        this.forward = forward;
        this.back = back;
        this.left = left;
        this.right = right;
        this.jump = jump;
        this.sprint = sprint;
    }
}
