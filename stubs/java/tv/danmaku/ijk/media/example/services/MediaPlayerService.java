package tv.danmaku.ijk.media.example.services;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the ijkplayer example's MediaPlayerService (not served): holds the player kept
 * for background play and the players of a detached room, in static slots.
 */
public class MediaPlayerService {

	private static IMediaPlayer sMediaPlayer;
	private static IjkPlayerBaseVideo sIjkPlayerBaseVideo;
	private static IjkPlayerBaseVideo sIjkPlayerBaseSeparateVideo;

	public static void setMediaPlayer(IMediaPlayer mp) {
		if (sMediaPlayer != null && sMediaPlayer != mp) {
			sMediaPlayer.release();
		}
		sMediaPlayer = mp;
	}

	public static IjkPlayerBaseVideo getIjkPlayerBaseVideo() {
		return sIjkPlayerBaseVideo;
	}

	public static void setIjkPlayerBaseVideo(IjkPlayerBaseVideo video) {
		sIjkPlayerBaseVideo = video;
	}

	public static IjkPlayerBaseVideo getIjkPlayerBaseSeparateVideo() {
		return sIjkPlayerBaseSeparateVideo;
	}

	public static void setIjkPlayerBaseSeparateVideo(IjkPlayerBaseVideo video) {
		sIjkPlayerBaseSeparateVideo = video;
	}
}
