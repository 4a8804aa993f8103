package cytelin.systems.commands;

import cytelin.utility.game.MessageUtility;

import net.minecraft.class_2561;

/**
 * Validation result.
 */
public sealed interface ValidationResult permits ValidationOk, ValidationError {
    /**
     * Constructs a validation result with a result object.
     *
     * @param value Validation result.
     * @return Constructed object
     * @param <T> Validation result type
     */
    static <T> ValidationOk<T> ok(T value) {
        return new ValidationOk<>(value);
    }

    /**
     * Constructs a validation result with a error message.
     *
     * @param message Error which indicates this custom message
     * @return Constructed object
     */
    static ValidationError error(String message) {
        // Building an error also shows the message to the player at once, even if the result is
        // then ignored.
        MessageUtility.error(class_2561.method_30163(message));
        return new ValidationError(message);
    }
}
