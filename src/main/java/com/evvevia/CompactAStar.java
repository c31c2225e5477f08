package com.evvevia;

/**
 * A* path finding on the grid of the scene's window (cells of GScene.GRID pixels, counted from the
 * window's top left cell win_gx, win_gy), four ways, avoiding the scene's blocked cells.
 */
public class CompactAStar {
	/**
	 * Returns the path from (sx, sy) to (tx, ty) as cell pairs {x0, y0, x1, y1, ...} after the
	 * start, ending at the target (or at the reachable cell nearest to it), or null if there is
	 * no step to take.
	 */
	public static byte[] findPath(byte sx, byte sy, byte tx, byte ty, GScene scene) {
		int w = scene.getWinGridW();
		int h = scene.getWinGridH();
		if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
			return null;
		}
		tx = (byte) Math.max(0, Math.min(w - 1, tx));
		ty = (byte) Math.max(0, Math.min(h - 1, ty));
		int n = w * h;
		int[] g = new int[n];
		int[] f = new int[n];
		int[] from = new int[n];
		byte[] state = new byte[n];
		int start = sy * w + sx;
		int goal = ty * w + tx;
		for (int i = 0; i < n; i++) {
			g[i] = Integer.MAX_VALUE;
		}
		g[start] = 0;
		f[start] = Math.abs(tx - sx) + Math.abs(ty - sy);
		from[start] = -1;
		state[start] = 1;
		int best = start;
		int[] open = new int[n];
		int openSize = 1;
		open[0] = start;
		while (openSize > 0) {
			int k = 0;
			for (int i = 1; i < openSize; i++) {
				if (f[open[i]] < f[open[k]]) {
					k = i;
				}
			}
			int cur = open[k];
			open[k] = open[--openSize];
			state[cur] = 2;
			int cx = cur % w;
			int cy = cur / w;
			if (f[cur] - g[cur] < f[best] - g[best]) {
				best = cur;
			}
			if (cur == goal) {
				best = cur;
				break;
			}
			for (int d = 0; d < 4; d++) {
				int nx = cx + (d == 1 ? 1 : d == 3 ? -1 : 0);
				int ny = cy + (d == 2 ? 1 : d == 0 ? -1 : 0);
				if (nx < 0 || ny < 0 || nx >= w || ny >= h || scene.isBlock(scene.win_gx + nx, scene.win_gy + ny)) {
					continue;
				}
				int nb = ny * w + nx;
				if (state[nb] == 2 || g[cur] + 1 >= g[nb]) {
					continue;
				}
				g[nb] = g[cur] + 1;
				f[nb] = g[nb] + Math.abs(tx - nx) + Math.abs(ty - ny);
				from[nb] = cur;
				if (state[nb] == 0) {
					state[nb] = 1;
					open[openSize++] = nb;
				}
			}
		}
		int len = 0;
		for (int c = best; c != start; c = from[c]) {
			len++;
		}
		if (len == 0) {
			return null;
		}
		byte[] path = new byte[len * 2];
		for (int c = best, i = len - 1; c != start; c = from[c], i--) {
			path[i * 2] = (byte) (c % w);
			path[i * 2 + 1] = (byte) (c / w);
		}
		return path;
	}
}
