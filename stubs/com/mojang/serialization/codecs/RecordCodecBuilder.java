// Stand-in for DataFixerUpper's class com.mojang.serialization.codecs.RecordCodecBuilder: a codec for a record, built
// from one codec per field.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;

	public RecordCodecBuilder(MapCodec<F> field) {
		this.field = field;
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	/** What mapCodec hands its builder: groups the fields. */
	public static final class Instance<O> {
		public <F1, F2, F3> Fields3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second, RecordCodecBuilder<O, F3> third) {
			return new Fields3<>(first.field, second.field, third.field);
		}
	}

	/** Three fields; apply says how they make the record. */
	public record Fields3<O, F1, F2, F3>(MapCodec<F1> first, MapCodec<F2> second, MapCodec<F3> third) {
		public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> factory) {
			return new MapCodec<>(fields -> factory.apply(first.read(fields), second.read(fields), third.read(fields)));
		}
	}
}
