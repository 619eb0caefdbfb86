// Stand-in for the game's class net.minecraft.client.gui.Font: text measuring. No glyphs here: every character is
// taken as 6 pixels wide (5 and a space) on a 9-pixel line, and drawing does nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	private static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;

	public int width(String text) {
		return stripFormatting(text).length() * CHAR_WIDTH;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public int width(FormattedCharSequence text) {
		return width(text.text());
	}

	/** The longest start of the text that fits in the width. */
	public String plainSubstrByWidth(String text, int maxWidth) {
		int end = 0;
		while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth)
			end++;
		return text.substring(0, end);
	}

	/** Breaks the text into lines no wider than the width, at spaces where it can. */
	public List<FormattedCharSequence> split(Component text, int maxWidth) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			String rest = paragraph;
			do {
				String line = plainSubstrByWidth(rest, maxWidth);
				if (line.isEmpty() && !rest.isEmpty())
					line = rest.substring(0, 1);
				int space = line.lastIndexOf(' ');
				if (line.length() < rest.length() && space > 0)
					line = line.substring(0, space);
				lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
				rest = rest.substring(line.length()).stripLeading();
			} while (!rest.isEmpty());
		}
		return lines;
	}

	public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
		return (int) x + width(text);
	}

	private static String stripFormatting(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	public enum DisplayMode {
		NORMAL, SEE_THROUGH, POLYGON_OFFSET
	}
}
