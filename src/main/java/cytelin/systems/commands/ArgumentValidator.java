package cytelin.systems.commands;

import java.util.Collections;
import java.util.List;

/**
 * Validator for the argument parameter.
 *
 * @param <T> Validation type
 */
@FunctionalInterface
public interface ArgumentValidator<T> {
    /**
     * Validates the input parameter.
     *
     * @param parameter Input parameter to validate
     * @return Validation result
     */
    ValidationResult validate(String parameter);

    /**
     * Suggests which values are expected for the current parameter.
     *
     * @param parameter Current parameter
     * @return Expected parameter values
     */
    default List<String> suggestions(String parameter) {
        // No suggestions by default; ParameterValidator overrides this with a prefix-filtered
        // fixed list.
        return Collections.emptyList();
    }
}
