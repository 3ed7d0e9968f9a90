package galdalio;

/**
 * Interface for exposing animation resources
 */
public interface DialogAnimations {

    /**
     * Get animation resource for entering dialog.
     * @return animation resource id
     */
    int getEnterAnimation();

    /**
     * Get animation resource for exiting dialog.
     * @return animation resource id
     */
    int getExitAnimation();
}
