package cn.melmerex.ott.library.rebound.button;

import com.facebook.rebound.SpringLooper;

/**
 * This looper allows the user to set the time delta manually per integration step so that completion of the simulation is done in
 * step-lock.
 */
public class SteppingLooper extends SpringLooper {

    /**
     * Simulated clock. It restarts at zero on start() and moves only by the deltas passed to
     * step().
     */
    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0L;
    }

    /**
     * On a stepping update loop the SpringSystem is run and an idle state is returned.
     *
     * @return a boolean signifying that the spring system is at rest
     */
    public boolean step(long deltaTime) {
        // Before start(), after stop(), or with no spring system attached, nothing runs and false
        // is returned.
        boolean atRest = false;
        if (mSpringSystem != null && mStarted) {
            // Deltas add up: steps of 16 and then 16 run the loop at 16 and then at 32.
            final long actualTimestamp = mLastTime + deltaTime;
            mSpringSystem.loop(actualTimestamp);
            mLastTime = actualTimestamp;
            atRest = mSpringSystem.getIsIdle();
        }
        return atRest;
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
