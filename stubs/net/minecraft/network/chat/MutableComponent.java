// Stand-in for the game's class net.minecraft.network.chat.MutableComponent: chat text that can be added to and styled.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final StringBuilder text;
	private Style style = Style.EMPTY;

	MutableComponent(String text) {
		this.text = new StringBuilder(text);
	}

	public MutableComponent append(String more) {
		text.append(more);
		return this;
	}

	/**
	 * The appended text's style is dropped in this stub, unlike the game, which keeps the appended
	 * component as a sibling with its own style.
	 */
	public MutableComponent append(Component more) {
		text.append(more.getString());
		return this;
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent withStyle(Style style) {
		return setStyle(style);
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		return setStyle(change.apply(style));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting format : formats)
			style = style.applyFormat(format);
		return this;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public String getString() {
		return text.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
