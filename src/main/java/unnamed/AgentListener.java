package unnamed;

/**
 * The publisher's listener for the agent's initialisation.
 */
public interface AgentListener {
    void onInitSuccess();

    void onInitFail(String description);
}
