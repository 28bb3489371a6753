// Stand-in for the V3D KPI protocol model: google.protobuf-style StringValue wrapper message (Wire 2 code).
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

public final class StringValue extends Message<StringValue, StringValue.Builder> {
  public static final ProtoAdapter<StringValue> ADAPTER = new ProtoAdapter_StringValue();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  public StringValue(String value) {
    this(value, ByteString.EMPTY);
  }

  public StringValue(String value, ByteString unknownFields) {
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
    if (!(other instanceof StringValue)) return false;
    StringValue o = (StringValue) other;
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
    return "StringValue{value=" + value + '}';
  }

  public static final class Builder extends Message.Builder<StringValue, Builder> {
    public String value;

    public Builder() {
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public StringValue build() {
      return new StringValue(value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StringValue extends ProtoAdapter<StringValue> {
    ProtoAdapter_StringValue() {
      super(FieldEncoding.LENGTH_DELIMITED, StringValue.class);
    }

    @Override
    public int encodedSize(StringValue value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StringValue value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StringValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.STRING.decode(reader)); break;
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
    public StringValue redact(StringValue value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
