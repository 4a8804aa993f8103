package cytelin.systems.commands;

import java.util.List;

/**
 * Built command.
 *
 * @param names Command names
 * @param description Command description
 * @param parameters Command parameters
 * @param subcommands Subcommands
 * @param executable Is this command executable
 * @param handler Execution handler
 */
record BuiltCommand(List<String> names, String description, List<Parameter<?>> parameters, List<Command> subcommands, boolean executable, CommandHandler handler) implements Command {
}
