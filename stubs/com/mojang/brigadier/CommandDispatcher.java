// Stand-in for brigadier's class com.mojang.brigadier.CommandDispatcher: holds the command tree and runs typed commands.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	/** Parses the input against the tree, literals before arguments, and runs the command of the last node. */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		CommandSyntaxException argumentError = null;
		while (reader.canRead()) {
			if (node != root) {
				if (reader.peek() != ' ')
					throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
				reader.skip();
			}
			CommandNode<S> next = null;
			int start = reader.getCursor();
			for (CommandNode<S> child : node.getChildren()) {
				if (child.getType() != null || !child.canUse(source))
					continue;
				if (reader.readUnquotedString().equals(child.getName())) {
					next = child;
					break;
				}
				reader.setCursor(start);
			}
			// Among argument children the first that parses is kept and never revisited; brigadier
			// tries each fitting child and keeps the parse that gets furthest without error.
			for (CommandNode<S> child : node.getChildren()) {
				if (next != null)
					break;
				if (child.getType() == null || !child.canUse(source))
					continue;
				try {
					arguments.put(child.getName(), child.getType().parse(reader));
					next = child;
				} catch (CommandSyntaxException e) {
					argumentError = e;
					reader.setCursor(start);
				}
			}
			if (next == null) {
				if (argumentError != null)
					throw argumentError;
				throw new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
			}
			node = next;
		}
		if (node == root || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
