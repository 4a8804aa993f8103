/*
 * Holds the registered commands and parses chat input against them. dispatch strips the prefix and
 * splits on whitespace. It finds the first command with a name that matches the first token,
 * ignoring case. Each remaining token is validated against its parameter in order, and the handler
 * is called with the collected values. printUsage builds the error line from the primary name and
 * the parameter names.
 */
package cytelin.systems.commands;

import java.util.ArrayList;
import java.util.List;

import cytelin.systems.commands.commands.ConfigCommand;
import cytelin.utility.game.MessageUtility;

import net.minecraft.class_2561;

/**
 * Client commands typed in chat: PREFIX, the command name or an alias (any case), then the
 * arguments separated by spaces, e.g. ".cfg save pvp".
 */
public class CommandRegistry {
    private static final String PREFIX = ".";
    /**
     * Searched in registration order, so when two commands share a name, the one registered first
     * wins.
     */
    private final List<Command> commands = new ArrayList<>();

    public void initCommands() {
        register(new ConfigCommand().command());
    }

    void register(Command command) {
        commands.add(command);
    }

    /**
     * Returns true when the text is a known client command, so it is not sent to the server. Each
     * argument is validated first; an invalid one (its validator already printed why) or a wrong
     * argument count (usage is printed) stops the command. An absent optional argument is passed
     * as null.
     */
    public boolean dispatch(String text) {
        if (text == null || !text.startsWith(PREFIX)) return false;
        // For ".cfg  save pvp", trim and the \s+ split give [cfg, save, pvp]; runs of spaces never
        // produce empty arguments.
        String[] tokens = text.substring(PREFIX.length()).trim().split("\\s+");
        Command command = commands.stream()
                .filter(c -> c.names().stream().anyMatch(tokens[0]::equalsIgnoreCase))
                .findFirst()
                .orElse(null);
        if (command == null) return false;

        List<Parameter<?>> parameters = command.parameters();
        // Extra arguments are rejected before any validation: ".cfg a b c" against two parameters
        // has 3 > 2.
        if (tokens.length - 1 > parameters.size()) {
            printUsage(command);
            return true;
        }
        List<Object> arguments = new ArrayList<>();
        for (int i = 0; i < parameters.size(); i++) {
            Parameter<?> parameter = parameters.get(i);
            // Token i + 1 belongs to parameter i, because token 0 is the command name.
            if (i + 1 >= tokens.length) {
                if (parameter.required()) {
                    printUsage(command);
                    return true;
                }
                // The null keeps positions aligned, so the handler can read arguments by index.
                arguments.add(null);
                continue;
            }
            switch (parameter.validator().validate(tokens[i + 1])) {
                case ValidationOk<?> ok -> arguments.add(ok.value());
                case ValidationError error -> {
                    // Returning true still keeps the text from being sent, even though the handler
                    // never runs.
                    return true;
                }
            }
        }
        command.handler().execute(new CommandContext(command, arguments));
        return true;
    }

    /**
     * Prints e.g. "Usage: .cfg <action> [name]".
     */
    private void printUsage(Command command) {
        StringBuilder usage = new StringBuilder("Usage: " + PREFIX + command.names().getFirst());
        for (Parameter<?> parameter : command.parameters()) {
            // Required parameters print as <name> and optional ones as [name].
            usage.append(parameter.required() ? " <" + parameter.name() + ">" : " [" + parameter.name() + "]");
        }
        MessageUtility.error(class_2561.method_30163(usage.toString()));
    }
}
