// Stand-in for the V3D KPI protocol model: google.protobuf-style Int64Value wrapper message (Wire 2 code).
package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Int64Value extends Message<Int64Value, Int64Value.Builder> {
  public static final ProtoAdapter<Int64Value> ADAPTER = new ProtoAdapter_Int64Value();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  public Int64Value(Long value) {
    this(value, ByteString.EMPTY);
  }

  public Int64Value(Long value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Int64Value)) return false;
    Int64Value o = (Int64Value) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    return "Int64Value{value=" + value + '}';
  }

  public static final class Builder extends Message.Builder<Int64Value, Builder> {
    public Long value;

    public Builder() {
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    @Override
    public Int64Value build() {
      return new Int64Value(value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Int64Value extends ProtoAdapter<Int64Value> {
    ProtoAdapter_Int64Value() {
      super(FieldEncoding.LENGTH_DELIMITED, Int64Value.class);
    }

    @Override
    public int encodedSize(Int64Value value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Int64Value value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Int64Value decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Int64Value redact(Int64Value value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
