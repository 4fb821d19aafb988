// Stand-in for the ad SDK's video player: only its play listener a_2 is used.
package com.kwad.sdk.core.video.videoview;

public class a {
    public interface a_2 {
        void a(); // started

        void a(long position); // played up to, in ms

        void b(); // first frame shown

        void c(); // ended
    }
}
