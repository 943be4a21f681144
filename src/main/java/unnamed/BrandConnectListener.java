package unnamed;

/**
 * The publisher's Brand Connect listener; the agent only checks whether one is set.
 */
public interface BrandConnectListener {
}
