/*
 * Wraps nullable Java values in matching protobuf wrapper messages, so an absent value stays null
 * rather than becoming a default. The overload is chosen by the argument's static type.
 */
package com.v3d.equalcore.internal.kpi.proto;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.DoubleValue;
import fr.v3d.model.proto.FloatValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.StringValue;

/*
 * This class is transforming values as protocol buffer wrapper Objects.
 * A null value gives null.
 */
public class ProtocolBufferWrapper {

    /**
     * Encodes a Boolean as an Int32Value, true as 1 and false as 0, for integer-typed fields.
     * getValue(Boolean) yields a BoolValue instead, so the method name decides the wire type.
     */
    public static Int32Value getInt32Value(Boolean b) {
        if(b != null)
            return new Int32Value.Builder().value(b ? 1 :0).build();

        return null;
    }

    // String
    public static StringValue getValue(String s) {
        if(s != null)
            return new StringValue.Builder().value(s).build();

        return null;
    }

    //Integer
    public static Int32Value getValue(Integer i) {
        if(i != null)
            return new Int32Value.Builder().value(i).build();

        return null;
    }

    //Long
    public static Int64Value getValue(Long l) {
        if(l != null)
            return new Int64Value.Builder().value(l).build();

        return null;
    }
    //Double
    public static DoubleValue getValue(Double d) {
        if(d != null)
            return new DoubleValue.Builder().value(d).build();

        return null;
    }
    //Float
    public static FloatValue getValue(Float f) {
        if(f != null)
            return new FloatValue.Builder().value(f).build();

        return null;
    }
    //Bool
    public static BoolValue getValue(Boolean b) {
        // A bare null literal argument would be ambiguous among these overloads and would not
        // compile. A typed variable holding null picks one overload and gets null back.
        if(b != null)
            return new BoolValue.Builder().value(b).build();

        return null;
    }

}
