/*
 * Links video lifecycle callbacks to a remote controller delegate under one lock. The callbacks
 * and the delegate may be set in either order, and whichever arrives second triggers forwarding,
 * wrapped in VideoLifecycleCallbacksProxy. A RemoteException from the delegate is logged and not
 * rethrown.
 */
package app.video;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import adlog.AdLogger;

import ads.VideoControllerDelegate;
import ads.VideoLifecycleCallbacksProxy;

public final class VideoController {

    public VideoLifecycleCallbacks callbacks;

    public final Object lock;

    public VideoControllerDelegate remoteController;

    public VideoController() {
        lock = new Object();
    }

    /**
     * Each method is an empty default, so a subclass overrides only the events it needs.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }

    public void setCallbacks(@RecentlyNonNull VideoLifecycleCallbacks videoLifecycleCallbacks) {
        synchronized (lock) {
            callbacks = videoLifecycleCallbacks;
            VideoControllerDelegate remoteController = this.remoteController;
            // Without a delegate the callbacks are only stored, and setRemoteController forwards
            // them later.
            if (remoteController != null) {
                try {
                    remoteController.setVideoLifecycleCallbacks(new VideoLifecycleCallbacksProxy(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    AdLogger.logError("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final void setRemoteController(VideoControllerDelegate remote) {
        synchronized (lock) {
            remoteController = remote;
            VideoLifecycleCallbacks videoLifecycleCallbacks = callbacks;
            if (videoLifecycleCallbacks != null) {
                // Calls setCallbacks while holding lock. Java monitors are reentrant, so the
                // nested synchronized block does not block.
                setCallbacks(videoLifecycleCallbacks);
            }
        }
    }
}
