package cytelin.systems.commands;

import java.util.List;

/**
 * Validator for arguments.
 *
 * @param <T> Validation type
 */
final class ParameterValidator<T> implements ArgumentValidator<T> {
    /**
     * Original validator.
     */
    final private ArgumentValidator<T> orig;
    /**
     * Argument suggestions.
     */
    final private List<String> suggestions;

    /**
     * Constructs a validator.
     *
     * @param orig Original validator
     * @param suggestions Validator suggestions
     */
    ParameterValidator(ArgumentValidator<T> orig, List<String> suggestions) {
        this.orig = orig;
        this.suggestions = suggestions;
    }

    @Override
    public ValidationResult validate(String parameter) {
        // Validation is passed straight through; only suggestions differ from the wrapped
        // validator.
        return orig.validate(parameter);
    }

    @Override
    public List<String> suggestions(String parameter) {
        String lower = parameter.toLowerCase();
        // Prefix match ignoring case, e.g. "Au" keeps "autocfg"; an empty input keeps every
        // suggestion.
        return suggestions.stream().filter(it -> it.toLowerCase().startsWith(lower)).toList();
    }
}
