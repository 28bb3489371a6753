// Stand-in for the V3D KPI protocol model: google.protobuf-style FloatValue wrapper message (Wire 2 code).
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

public final class FloatValue extends Message<FloatValue, FloatValue.Builder> {
  public static final ProtoAdapter<FloatValue> ADAPTER = new ProtoAdapter_FloatValue();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float value;

  public FloatValue(Float value) {
    this(value, ByteString.EMPTY);
  }

  public FloatValue(Float value, ByteString unknownFields) {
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
    if (!(other instanceof FloatValue)) return false;
    FloatValue o = (FloatValue) other;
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
    return "FloatValue{value=" + value + '}';
  }

  public static final class Builder extends Message.Builder<FloatValue, Builder> {
    public Float value;

    public Builder() {
    }

    public Builder value(Float value) {
      this.value = value;
      return this;
    }

    @Override
    public FloatValue build() {
      return new FloatValue(value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FloatValue extends ProtoAdapter<FloatValue> {
    ProtoAdapter_FloatValue() {
      super(FieldEncoding.LENGTH_DELIMITED, FloatValue.class);
    }

    @Override
    public int encodedSize(FloatValue value) {
      return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FloatValue value) throws IOException {
      ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FloatValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.FLOAT.decode(reader)); break;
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
    public FloatValue redact(FloatValue value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
