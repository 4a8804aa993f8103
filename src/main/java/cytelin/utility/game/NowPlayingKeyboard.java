/*
 * Binds the Windows user32 keyboard-event function through JNA, so media key presses can be
 * synthesized when no media session is usable.
 */
package cytelin.utility.game;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

interface NowPlayingKeyboard extends StdCallLibrary {
	NowPlayingKeyboard INSTANCE = Native.loadLibrary("user32", NowPlayingKeyboard.class, W32APIOptions.DEFAULT_OPTIONS);

	void keybd_event(int vk, int scan, int flags, int extraInfo);
}
