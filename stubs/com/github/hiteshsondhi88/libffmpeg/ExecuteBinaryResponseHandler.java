// Stand-in for the FFmpeg Android wrapper's ExecuteBinaryResponseHandler
// (com.github.hiteshsondhi88.libffmpeg, not served by any registry): the callbacks of one
// FFmpeg.execute run, all called on the main thread; override those needed.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line of ffmpeg's output. */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with status 0; the message is its whole output. */
    public void onSuccess(String message) {
    }

    /** ffmpeg exited with another status or could not be run; the message is its output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
