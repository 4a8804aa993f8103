package cytelin.systems.commands;

/**
 * Validation OK result.
 *
 * @param value Validated value
 * @param <T> Validated value type
 */
public record ValidationOk<T>(T value) implements ValidationResult {
}
