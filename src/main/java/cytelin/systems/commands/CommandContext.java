package cytelin.systems.commands;

import java.util.List;

/**
 * Context given to the command.
 *
 * @param command Triggered command
 * @param arguments Provided arguments
 */
public record CommandContext(Command command, List<Object> arguments) {
}
