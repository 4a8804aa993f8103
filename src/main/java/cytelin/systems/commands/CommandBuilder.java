/*
 * Collects a command's names, description, parameters and handler, then freezes them into a
 * BuiltCommand. begin creates the builder and returns whatever the meta operator returns, so that
 * operator must hand back the builder it was given. Each param call runs a nested ParamBuilder
 * through its operator and stores the finished Parameter at once, so parameter order equals call
 * order. build takes immutable copies of the lists, so later calls on the builder leave a built
 * command unchanged.
 */
package cytelin.systems.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Fluent builder of a client command: begin(name, meta), then params in order, handler, build.
 */
public final class CommandBuilder {
    /**
     * The first entry is always begin's name and the rest are aliases in call order. Duplicates
     * are not checked.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Parameter<?>> parameters = new ArrayList<>();
    private String description = "";
    /**
     * Stays null until handler() is called; build passes along whatever is set.
     */
    private CommandHandler handler;

    private CommandBuilder(String name) {
        names.add(name);
    }

    /**
     * The operator sets aliases and description.
     */
    public static CommandBuilder begin(String name, UnaryOperator<CommandBuilder> meta) {
        return meta.apply(new CommandBuilder(name));
    }

    public CommandBuilder aliases(String... aliases) {
        names.addAll(Arrays.asList(aliases));
        return this;
    }

    public CommandBuilder desc(String description) {
        this.description = description;
        return this;
    }

    /**
     * Parameters take the arguments in the order they are added.
     */
    public CommandBuilder param(String name, UnaryOperator<ParamBuilder> param) {
        parameters.add(param.apply(new ParamBuilder(name)).build());
        return this;
    }

    public CommandBuilder handler(CommandHandler handler) {
        this.handler = handler;
        return this;
    }

    public Command build() {
        return new BuiltCommand(List.copyOf(names), description, List.copyOf(parameters), List.of(), true, handler);
    }

    /**
     * One parameter: required and accepting any text unless told otherwise.
     */
    public static final class ParamBuilder {
        private final String name;
        private boolean required = true;
        /**
         * The default is ValidationResult::ok, so any text passes unless validator() replaces it.
         */
        private ArgumentValidator<String> validator = ValidationResult::ok;
        private List<String> suggestions = List.of();

        private ParamBuilder(String name) {
            this.name = name;
        }

        /**
         * Suggests these values; the handler matches them (e.g. ConfigCommand answers an unknown action itself).
         */
        public ParamBuilder literal(String... values) {
            // Replaces rather than appends any earlier suggestions. suggests() does the same, so
            // the last of the two calls wins.
            suggestions = List.of(values);
            return this;
        }

        public ParamBuilder optional() {
            required = false;
            return this;
        }

        public ParamBuilder validator(ArgumentValidator<String> validator) {
            this.validator = validator;
            return this;
        }

        public ParamBuilder suggests(List<String> suggestions) {
            this.suggestions = suggestions;
            return this;
        }

        private Parameter<String> build() {
            return new Parameter<>(name, required, false, new ParameterValidator<>(validator, suggestions));
        }
    }
}
