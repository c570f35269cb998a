/*
 * The DirectGraphics is created on first request, and every caller holds that same object, so
 * binding it to a new Graphics also changes what earlier callers draw to.
 */
package animation;

import javax.microedition.lcdui.Graphics;

/**
 * 共享一个DirectGraphics实例，每次取用时绑定到传入的Graphics。
 */
public class DirectUtils {

	static DirectGraphics dg;

	public static DirectGraphics getDirectGraphics(Graphics g) {
		if (dg == null)
			dg = new DirectGraphics();
		dg.g = g;
		return dg;
	}
}
