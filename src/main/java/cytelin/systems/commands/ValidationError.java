package cytelin.systems.commands;

/**
 * Validation error result.
 *
 * @param message Error message
 */
public record ValidationError(String message) implements ValidationResult {
}
