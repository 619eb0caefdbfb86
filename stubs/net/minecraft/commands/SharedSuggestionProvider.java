// Stand-in for the game's interface net.minecraft.commands.SharedSuggestionProvider: completions from a list of words.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
	/** Offers each word that starts with what has been typed, ignoring case. */
	static CompletableFuture<Suggestions> suggest(Iterable<String> words, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String word : words)
			if (word.toLowerCase(Locale.ROOT).startsWith(typed))
				builder.suggest(word);
		return builder.buildFuture();
	}
}
