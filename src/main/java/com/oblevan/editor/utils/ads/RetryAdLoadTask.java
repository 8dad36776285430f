package com.oblevan.editor.utils.ads;

class RetryAdLoadTask implements Runnable {

    final NativeAdLoadListener listener;
    RetryAdLoadTask(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Load a new native ad into the same layout
        listener.loader.loadNativeAd(listener.context, listener.layout, listener.placementId);
    }

}
