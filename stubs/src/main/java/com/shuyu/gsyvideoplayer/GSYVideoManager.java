// Stand-in for GSYVideoPlayer's GSYVideoManager: no video plays here, so there is nothing to release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}
