package cytelin.utility.animations;

public enum Direction {
    FORWARDS, BACKWARDS;

    /**
     * Returns the other constant, so calling it twice gives back the original.
     */
    public Direction opposite() {
        return this == FORWARDS ? BACKWARDS : FORWARDS;
    }
}
