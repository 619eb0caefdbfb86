// Stand-in for the game's class net.minecraft.client.gui.components.EditBox: a one-line text field. While focused and
// visible it takes typed characters (through its filter and length limit), Backspace, Delete, the arrows, Home, End;
// each change of its text is handed to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game, there is no selection, no Ctrl shortcuts for select-all, copy, cut or paste,
 * and no word-wise moves or deletes; the cursor is one index.
 */
public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private int cursor;
	private Predicate<String> filter = text -> true;
	private Consumer<String> responder = text -> {
	};

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String text) {
		if (!filter.test(text))
			return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = value.length();
		responder.accept(value);
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength)
			setValue(value.substring(0, maxLength));
	}

	public void setFilter(Predicate<String> filter) {
		this.filter = filter;
	}

	public void setBordered(boolean bordered) {
	}

	public void setTextColor(int color) {
	}

	public void setTextColorUneditable(int color) {
	}

	public void setHint(Component hint) {
	}

	public boolean canConsumeInput() {
		return visible && isFocused();
	}

	private void insertText(String text) {
		String next = value.substring(0, cursor) + text + value.substring(cursor);
		if (next.length() > maxLength || !filter.test(next))
			return;
		value = next;
		cursor += text.length();
		responder.accept(value);
	}

	private void delete(int from, int to) {
		if (from < 0 || to > value.length() || from >= to)
			return;
		String next = value.substring(0, from) + value.substring(to);
		if (!filter.test(next))
			return;
		value = next;
		cursor = from;
		responder.accept(value);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		if (!canConsumeInput() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7')
			return false;
		insertText(Character.toString(codePoint));
		return true;
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		if (!canConsumeInput())
			return false;
		switch (key) {
			case 259 -> delete(cursor - 1, cursor);
			case 261 -> delete(cursor, cursor + 1);
			case 262 -> cursor = Math.min(value.length(), cursor + 1);
			case 263 -> cursor = Math.max(0, cursor - 1);
			case 268 -> cursor = 0;
			case 269 -> cursor = value.length();
			default -> {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Unlike the game, any mouse button counts, the active flag is not checked and the cursor
		// does not move to the click point.
		boolean inside = visible && mouseX >= getX() && mouseX < getX() + width && mouseY >= getY() && mouseY < getY() + height;
		setFocused(inside);
		return inside;
	}
}
