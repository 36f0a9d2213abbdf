package action;

/**
 * Work to run once something it waits for is ready.
 */
public interface ActionRunner {
    void runAction();
}
