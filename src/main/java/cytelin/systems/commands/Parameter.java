package cytelin.systems.commands;

/**
 * Argument parameter.
 *
 * @param name Parameter name
 * @param required Is this parameter required.
 * @param vararg Does this parameter accept one or more arguments.
 * @param validator Parameter validator
 * @param <T> Parameter type
 */
public record Parameter<T>(String name, boolean required, boolean vararg, ArgumentValidator<T> validator) {
}
