package tv.danmaku.ijk.media.example.services;

/**
 * Stand-in for the player holder type of the ijkplayer example services (not served): what
 * MediaPlayerService keeps while a room plays on in the background.
 */
public class IjkPlayerBaseVideo {
}
