package cn.melmerex.ott.library.rebound.button;

import com.facebook.rebound.BaseSpringSystem;

/**
 * SpringSystemListener provides callbacks for onBeforeIntegrate and onAfterIntegrate events during a call to BaseSpringSystem#loop.
 */
public interface SpringSystemListener {
    /**
     * Called when the spring system starts an integration loop
     */
    void onBeforeIntegrate(final BaseSpringSystem s);

    /**
     * Called when the spring system finishes an integration loop
     */
    void onAfterIntegrate(final BaseSpringSystem s);
}
