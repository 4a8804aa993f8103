/*
 * Unchecked, so callers need not declare it; the message is "Unknown module: " followed by the
 * name.
 */
package cytelin.systems.modules.exception;

/**
 * Thrown by ModuleManager.getModule when no module has the given name.
 */
public class UnknownModuleException extends RuntimeException {
    public UnknownModuleException(String name) {
        super("Unknown module: " + name);
    }
}
