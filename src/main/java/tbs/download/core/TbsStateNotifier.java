/*
 * Handles a core state change by marking the loader uninitialized and recomputing
 * TbsRegion.coreReady, then calls the primary and secondary listeners in that order, skipping any
 * that are null.
 */
package tbs.download.core;

public final class TbsStateNotifier {
    public TbsStateNotifier() {
    }

    public final void notifyStateChanged(int state) {
        TbsCoreLoader.setInitialized(false);
        TbsRegion.coreReady = false;
        TbsRegion.coreReady = TbsRegion.checkCoreReady();
        TbsStateNotifier listener = TbsCoreLoader.stateListener;
        if (listener != null) {
            listener.notifyStateChanged(state);
        }

        listener = TbsCoreLoader.secondStateListener;
        if (listener != null) {
            listener.notifyStateChanged(state);
        }

    }
}
