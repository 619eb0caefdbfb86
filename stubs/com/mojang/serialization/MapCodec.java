// Stand-in for DataFixerUpper's class com.mojang.serialization.MapCodec: reads a value from the fields of a data object
// (parsed JSON, as for Codec).
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A> {
	private final Function<Map<String, Object>, A> reader;

	public MapCodec(Function<Map<String, Object>, A> reader) {
		this.reader = reader;
	}

	/** A codec that reads no field and always yields the given value. */
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>(fields -> value);
	}

	public A read(Map<String, Object> fields) {
		return reader.apply(fields);
	}

	/** This field as one part of a record, with how the record's value of it is got. */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this);
	}
}
