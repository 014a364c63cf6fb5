// Stand-in for the FFmpeg Android wrapper's FFmpegCommandAlreadyRunningException
// (com.github.hiteshsondhi88.libffmpeg, not served by any registry): thrown by FFmpeg.execute while
// an earlier command still runs.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
