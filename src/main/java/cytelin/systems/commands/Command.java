package cytelin.systems.commands;

import java.util.List;

/**
 * Immutable command.
 */
public interface Command {
    /**
     * Checks the names of this command.
     *
     * @return Command names
     */
    List<String> names();

    /**
     * Checks the description of this command.
     *
     * @return Command description
     */
    String description();

    /**
     * Checks the parameters of this command
     *
     * @return Command parameters
     */
    List<Parameter<?>> parameters();

    /**
     * Checks the subcommands of this command.
     *
     * @return Command subcommands
     */
    List<Command> subcommands();

    /**
     * Checks if this command is directly executable.
     *
     * @return {@code true} if this command is executable.
     */
    boolean executable();

    /**
     * Checks the direct execution handler of this command.
     *
     * @return Command execution handler
     */
    CommandHandler handler();
}
