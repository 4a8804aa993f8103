package cytelin.systems.commands;

/**
 * Command execution handler.
 */
public interface CommandHandler {
    /**
     * Executes the command.
     *
     * @param context Command context
     */
    void execute(CommandContext context);
}
