package tv.danmaku.ijk.media.example.widget.media;

/**
 * Stand-in for the ijkplayer example widget's surface listener (not served): told when the video
 * surface is created and destroyed.
 */
public interface VideoViewListener {

	void surfaceCreated();

	void surfaceDestroyed();
}
