package cn.melmerex.ott.library.rebound.button;

import com.facebook.rebound.Spring;

/**
 * SpringListeners may be added to a Spring to be notified of its updates, activation, resting and end state changes.
 */
public interface SpringListener {

    /**
     * Called whenever the spring evaluates its state
     */
    void onSpringUpdate(Spring spring);

    /**
     * Called whenever the spring goes from an inactive to an active state
     */
    void onSpringActivate(Spring spring);

    /**
     * Called after the spring reaches a stable resting state
     */
    void onSpringAtRest(Spring spring);

    /**
     * Called when the spring's end state changes
     */
    void onSpringEndStateChange(Spring spring);
}
