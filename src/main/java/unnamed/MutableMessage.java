package unnamed;

/**
 * A message's mutable form; none of the messages here has one.
 */
public interface MutableMessage extends SerializableMessage {
}
