package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the ijkplayer example's IjkVideoView (a video renderer: not served). A plain view
 * that keeps the path, the listeners and a player whose playing state follows
 * start/suspend/stop; it renders nothing and reports no events of its own.
 */
public class IjkVideoView extends FrameLayout {

	private String mPath;
	private IjkMediaPlayer mMediaPlayer;
	private VideoViewListener mVideoViewListener;
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;

	public IjkVideoView(Context context) {
		super(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		mPath = path;
		mMediaPlayer = new IjkMediaPlayer();
	}

	public void setVideoPath(String path, VideoViewListener listener) {
		mVideoViewListener = listener;
		setVideoPath(path);
	}

	public IMediaPlayer getIMediaPlayer() {
		return mMediaPlayer;
	}

	public void start() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	public void resume() {
		start();
	}

	public void suspend() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	/**
	 * This keeps the released player, so getIMediaPlayer still returns it afterwards, whereas the
	 * ijkplayer example's view sets its player to null here, as release below does.
	 */
	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	public void release(boolean clearTargetState) {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public void stopBackgroundPlay() {
	}

	public void setVolume(float leftVolume, float rightVolume) {
	}

	public int toggleAspectRatio(int aspectRatio) {
		return aspectRatio;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}
}
