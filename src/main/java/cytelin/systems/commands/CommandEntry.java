package cytelin.systems.commands;

/**
 * Command entry.
 *
 * @param command Entry command
 * @param index Entry index
 * @param <T> Command type
 * @param <U> Index type
 */
record CommandEntry<T, U>(T command, U index) {
}
