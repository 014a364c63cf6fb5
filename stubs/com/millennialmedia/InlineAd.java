// Stand-in for the Millennial Media SDK's InlineAd (com.millennialmedia, not served by any
// registry): the ad network is not rebuilt, so every request answers "no ad" through the
// listener's onRequestFailed.
package com.millennialmedia;

import android.view.ViewGroup;

public class InlineAd {
    private final String placementId;
    private InlineListener listener;

    private InlineAd(String placementId) {
        this.placementId = placementId;
    }

    public static InlineAd createInstance(String placementId, ViewGroup adContainer) throws MMException {
        // The container is ignored, whereas the SDK places the ad's view into it.
        return new InlineAd(placementId);
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    public void request(InlineAdMetadata metadata) {
        if (listener != null) {
            listener.onRequestFailed(this, new InlineErrorStatus("No ad for placement " + placementId));
        }
    }

    public interface InlineListener {
        void onRequestSucceeded(InlineAd inlineAd);

        void onRequestFailed(InlineAd inlineAd, InlineErrorStatus errorStatus);

        void onClicked(InlineAd inlineAd);

        void onResize(InlineAd inlineAd, int width, int height);

        void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize);

        void onExpanded(InlineAd inlineAd);

        void onCollapsed(InlineAd inlineAd);

        void onAdLeftApplication(InlineAd inlineAd);
    }

    public static class InlineErrorStatus {
        private final String description;

        public InlineErrorStatus(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    public static class InlineAdMetadata {
        private AdSize adSize;

        public InlineAdMetadata setAdSize(AdSize adSize) {
            // The size is stored but never read, whereas the SDK requests an ad of that size.
            this.adSize = adSize;
            return this;
        }
    }

    public static class AdSize {
        public final int width;
        public final int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
