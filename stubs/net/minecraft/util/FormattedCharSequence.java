// Stand-in for the game's interface net.minecraft.util.FormattedCharSequence: text laid out for drawing.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
	String text();

	static FormattedCharSequence forward(String text, Style style) {
		return () -> text;
	}
}
