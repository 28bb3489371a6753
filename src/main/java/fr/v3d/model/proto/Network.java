/*
 * Holds one Int32Value and five Int64Value fields as an immutable protobuf message, each optional
 * and stored under tags 1 to 6. A mutable Builder assembles instances, and newBuilder copies an
 * instance back into a Builder so edits yield a new message. ProtoAdapter_Network sizes, encodes,
 * decodes and redacts the message; decoding fills a Builder tag by tag and then builds it. A null
 * field means absent and is skipped when sizing, encoding, printing and redacting. Fields outside
 * this schema are carried as raw bytes through decode, encode, equality and hashing, and are
 * dropped only by redact.
 */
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

public final class Network extends Message<Network, Network.Builder>  {
  /**
   * Each instance's constructor passes this adapter to the Message superclass, so encoding an
   * instance and the generic message calls both go through ProtoAdapter_Network.
   */
  public static final ProtoAdapter<Network> ADAPTER = new ProtoAdapter_Network();

  private static final long serialVersionUID = 0L;

  /**
   * The tag is the field number on the wire, and the adapter string names the static ADAPTER used
   * to read and write this nested value.
   */
  @WireField(
    tag = 1,
    adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value isho_number;

  @WireField(
    tag = 2,
    adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_2g;

  @WireField(
    tag = 3,
    adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_3g;

  @WireField(
    tag = 4,
    adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_4g;

  @WireField(
    tag = 5,
    adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value cellular_time;

  @WireField(
    tag = 6,
    adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value wifi_time;

  /**
   * Starts with no unknown fields, so an instance built here re-encodes only the six known fields.
   */
  public Network(Int32Value isho_number, Int64Value time_2g, Int64Value time_3g, Int64Value time_4g, Int64Value cellular_time, Int64Value wifi_time) {
    this(isho_number, time_2g, time_3g, time_4g, cellular_time, wifi_time, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, with no null check, so any of them may be null to mean the field
   * is absent.
   */
  public Network(Int32Value isho_number, Int64Value time_2g, Int64Value time_3g, Int64Value time_4g, Int64Value cellular_time, Int64Value wifi_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.isho_number = isho_number;
    this.time_2g = time_2g;
    this.time_3g = time_3g;
    this.time_4g = time_4g;
    this.cellular_time = cellular_time;
    this.wifi_time = wifi_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.isho_number = isho_number;
    builder.time_2g = time_2g;
    builder.time_3g = time_3g;
    builder.time_4g = time_4g;
    builder.cellular_time = cellular_time;
    builder.wifi_time = wifi_time;
    // Unknown fields are copied as well, so newBuilder().build() keeps bytes read from fields this
    // schema does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Network)) return false;
    Network o = (Network) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra wire data are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(isho_number, o.isho_number)
        && Internal.equals(time_2g, o.time_2g)
        && Internal.equals(time_3g, o.time_3g)
        && Internal.equals(time_4g, o.time_4g)
        && Internal.equals(cellular_time, o.cellular_time)
        && Internal.equals(wifi_time, o.wifi_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, and zero means not yet computed. A message whose
    // hash really comes to zero is therefore recomputed on every call, with the same result.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (isho_number != null ? isho_number.hashCode() : 0);
      result = result * 37 + (time_2g != null ? time_2g.hashCode() : 0);
      result = result * 37 + (time_3g != null ? time_3g.hashCode() : 0);
      result = result * 37 + (time_4g != null ? time_4g.hashCode() : 0);
      result = result * 37 + (cellular_time != null ? cellular_time.hashCode() : 0);
      result = result * 37 + (wifi_time != null ? wifi_time.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (isho_number != null) {
      builder.append(", isho_number=");
      builder.append(isho_number);
    }
    if (time_2g != null) {
      builder.append(", time_2g=");
      builder.append(time_2g);
    }
    if (time_3g != null) {
      builder.append(", time_3g=");
      builder.append(time_3g);
    }
    if (time_4g != null) {
      builder.append(", time_4g=");
      builder.append(time_4g);
    }
    if (cellular_time != null) {
      builder.append(", cellular_time=");
      builder.append(cellular_time);
    }
    if (wifi_time != null) {
      builder.append(", wifi_time=");
      builder.append(wifi_time);
    }
    // Every present field is written with a leading ", ", and replacing the first two characters
    // turns that into the opening brace. With only time_2g set, ", time_2g=X" becomes
    // "Network{time_2g=X}". With no fields set, the empty buffer becomes "Network{}".
    return builder.replace(0, 2, "Network{").append('}').toString();
  }

  /**
   * Fields are public and each setter returns this for chaining. Nothing is validated, so any
   * combination builds, including all fields null.
   */
  public static final class Builder extends Message.Builder<Network, Builder> {
    public Int32Value isho_number;

    public Int64Value time_2g;

    public Int64Value time_3g;

    public Int64Value time_4g;

    public Int64Value cellular_time;

    public Int64Value wifi_time;

    public Builder() {
    }

    public Builder isho_number(Int32Value isho_number) {
      this.isho_number = isho_number;
      return this;
    }

    public Builder time_2g(Int64Value time_2g) {
      this.time_2g = time_2g;
      return this;
    }

    public Builder time_3g(Int64Value time_3g) {
      this.time_3g = time_3g;
      return this;
    }

    public Builder time_4g(Int64Value time_4g) {
      this.time_4g = time_4g;
      return this;
    }

    public Builder cellular_time(Int64Value cellular_time) {
      this.cellular_time = cellular_time;
      return this;
    }

    public Builder wifi_time(Int64Value wifi_time) {
      this.wifi_time = wifi_time;
      return this;
    }

    @Override
    public Network build() {
      // buildUnknownFields hands over whatever decode or newBuilder added through the superclass.
      return new Network(isho_number, time_2g, time_3g, time_4g, cellular_time, wifi_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Network extends ProtoAdapter<Network> {
    ProtoAdapter_Network() {
      // LENGTH_DELIMITED because a nested message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Network.class);
    }

    @Override
    public int encodedSize(Network value) {
      // Each present field adds its tag, its length prefix and its payload size, and the raw
      // unknown bytes are added as they are. This total has to equal what encode writes, because a
      // parent message uses it as the length prefix.
      return (value.isho_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.isho_number) : 0)
          + (value.time_2g != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.time_2g) : 0)
          + (value.time_3g != null ? Int64Value.ADAPTER.encodedSizeWithTag(3, value.time_3g) : 0)
          + (value.time_4g != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.time_4g) : 0)
          + (value.cellular_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.cellular_time) : 0)
          + (value.wifi_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.wifi_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Network value) throws IOException {
      if (value.isho_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.isho_number);
      if (value.time_2g != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.time_2g);
      if (value.time_3g != null) Int64Value.ADAPTER.encodeWithTag(writer, 3, value.time_3g);
      if (value.time_4g != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.time_4g);
      if (value.cellular_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.cellular_time);
      if (value.wifi_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.wifi_time);
      // Unknown fields are written after the known ones, as they were stored, so their original
      // tags go back out unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Network decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this nested message's bytes end. nextTag returns -1 at that
      // boundary, and endMessage(token) closes it.
      long token = reader.beginMessage();
      // If a tag repeats, the setter overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.isho_number(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.time_2g(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.time_3g(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.time_4g(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.cellular_time(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 6: {
            builder.wifi_time(Int64Value.ADAPTER.decode(reader));
            break;
          }
          default: {
            // The field's wire encoding is read before the value so that the right raw adapter
            // consumes exactly its bytes. The raw value is then kept for re-encoding instead of
            // being discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Network redact(Network value) {
      // Works on a copy, so the value passed in is left untouched.
      Builder builder = value.newBuilder();
      if (builder.isho_number != null) builder.isho_number = Int32Value.ADAPTER.redact(builder.isho_number);
      if (builder.time_2g != null) builder.time_2g = Int64Value.ADAPTER.redact(builder.time_2g);
      if (builder.time_3g != null) builder.time_3g = Int64Value.ADAPTER.redact(builder.time_3g);
      if (builder.time_4g != null) builder.time_4g = Int64Value.ADAPTER.redact(builder.time_4g);
      if (builder.cellular_time != null) builder.cellular_time = Int64Value.ADAPTER.redact(builder.cellular_time);
      if (builder.wifi_time != null) builder.wifi_time = Int64Value.ADAPTER.redact(builder.wifi_time);
      // Unknown fields are dropped because their content cannot be inspected, so the redacted
      // message holds only the known fields, each of them redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
