package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (native video player: not served). It keeps the
 * playing state that start/pause/release set; it decodes nothing.
 */
public class IjkMediaPlayer implements IMediaPlayer {

	private boolean playing;

	public static void native_profileEnd() {
	}

	public void start() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void release() {
		playing = false;
	}
}
