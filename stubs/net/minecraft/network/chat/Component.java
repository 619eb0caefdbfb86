// Stand-in for the game's interface net.minecraft.network.chat.Component: chat text. With no language files here,
// a translatable text reads as its key.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
	String getString();

	Style getStyle();

	default MutableComponent copy() {
		MutableComponent copy = new MutableComponent(getString());
		copy.setStyle(getStyle());
		return copy;
	}

	default FormattedCharSequence getVisualOrderText() {
		return FormattedCharSequence.forward(getString(), getStyle());
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent translatable(String key) {
		return new MutableComponent(key);
	}

	static MutableComponent empty() {
		return new MutableComponent("");
	}
}
