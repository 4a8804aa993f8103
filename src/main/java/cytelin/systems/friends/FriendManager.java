package cytelin.systems.friends;

/**
 * Made at start-up; nothing in the client reads or changes friends yet, so it holds nothing.
 */
public class FriendManager {
}
