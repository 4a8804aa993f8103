/*
 * The five transport actions that can be sent to a media player.
 */
package cytelin.utility.game;

enum MediaCommand {
	PLAY,
	PAUSE,
	STOP,
	PREVIOUS,
	NEXT
}
