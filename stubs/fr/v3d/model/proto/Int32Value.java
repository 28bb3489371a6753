// Stand-in for the V3D KPI protocol model: google.protobuf-style Int32Value wrapper message (Wire 2 code).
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

public final class Int32Value extends Message<Int32Value, Int32Value.Builder> {
  public static final ProtoAdapter<Int32Value> ADAPTER = new ProtoAdapter_Int32Value();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer value;

  public Int32Value(Integer value) {
    this(value, ByteString.EMPTY);
  }

  public Int32Value(Integer value, ByteString unknownFields) {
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
    if (!(other instanceof Int32Value)) return false;
    Int32Value o = (Int32Value) other;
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
    return "Int32Value{value=" + value + '}';
  }

  public static final class Builder extends Message.Builder<Int32Value, Builder> {
    public Integer value;

    public Builder() {
    }

    public Builder value(Integer value) {
      this.value = value;
      return this;
    }

    @Override
    public Int32Value build() {
      return new Int32Value(value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Int32Value extends ProtoAdapter<Int32Value> {
    ProtoAdapter_Int32Value() {
      super(FieldEncoding.LENGTH_DELIMITED, Int32Value.class);
    }

    @Override
    public int encodedSize(Int32Value value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Int32Value value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Int32Value decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.INT32.decode(reader)); break;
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
    public Int32Value redact(Int32Value value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
