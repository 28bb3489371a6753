package com.v3d.equalcore.internal.database.type;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.DatabaseResults;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specific implementation for ORMLite to support HashMap<String,Object> storage in SQLITE.
 *
 */
public class HashMapType extends BaseDataType {

    //Static hashmap type singleton
    private static final HashMapType singleTon = new HashMapType();

    /**
     * Constructor
     */
    public HashMapType() {
        // SERIALIZABLE makes ORMLite store the value as a byte array. With no associated classes,
        // fields must name this type as their persister explicitly.
        super(SqlType.SERIALIZABLE, new Class[0]);
    }

    /**
     * Get the singleton implementation
     * @return the implementation
     */
    public static HashMapType getSingleton() {
        // ORMLite calls a static getSingleton() on a persister class, so keep this name and
        // signature.
        return singleTon;
    }

    /**
     * Output is UTF-16 with a byte-order mark: the JSON "{}" becomes 2 + 2×2 = 6 bytes, and
     * sqlArgToJava decodes it with the same charset.
     */
    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {

        //Get the JSON object
        JSONObject lJson = new JSONObject();

        //Check object
        if( javaObject instanceof Map<?,?>){

            //Get map
            Map lMap = (Map) javaObject;

            //Add all elements keys to the JSON object
            for( Object lKey : lMap.keySet()){

                // Keys are stored as text: a null key becomes "null", and keys with the same text
                // overwrite each other.
                String lKeyString = String.valueOf(lKey);

                // org.json rejects NaN and infinite doubles here. A null value is not an error:
                // put removes the key, so that entry is lost.
                try {
                    //Put the string
                    lJson.put(lKeyString, lMap.get(lKey));
                } catch (JSONException e) {
                    throw SqlExceptionUtil.create("Could not save Map, Forbidden numeric value: " + lMap.get(lKey), e);
                }
            }
            //Return as a byte array
            return lJson.toString().getBytes(Charset.forName("UTF-16"));
        }else{
            //Not a map ! Throw an exception
            throw SqlExceptionUtil.create("Could not save Map, missing map to save", new Exception("Missing map"));
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        // A field of this type that declares a default value fails here.
        throw new SQLException("Default values for HashMap types are not supported");
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        return results.getBytes(columnPos);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {

        Map<String, Object> lReturnHashMap = null;

        //Get the byte array
        byte[] lBytes = (byte[]) sqlArg;
        ObjectInputStream in = null;

        // Tries UTF-16 JSON first, then Java deserialization for bytes that are not JSON; if both
        // fail an empty map is returned instead of an error. Nested JSON objects come back as
        // JSONObject, not Map.
        try {
            //Get a new JSONObject
            JSONObject lJson = new JSONObject(new String(lBytes, Charset.forName("UTF-16")));

            //Build the hashmap from that
            lReturnHashMap = new HashMap<String, Object>();

            //Get keys iterator
            Iterator<String> lKeysIt = lJson.keys();

            //For all keys
            while(lKeysIt.hasNext()){

                //Get key
                String lKey = lKeysIt.next();

                //Get the value
                Object lObject = lJson.opt(lKey);

                //Add to the list
                lReturnHashMap.put(lKey, lObject);

            }

            return lReturnHashMap;

        } catch (JSONException e) {
            //Fall back to Java serialization
            try{

                // Reinstantiate a ObjectInputStream
                in = new ObjectInputStream(new ByteArrayInputStream(lBytes)) ;

                // Get the ojbect
                return in.readObject() ;
            }catch(Exception e1){
                //Return an empty map
                return new HashMap<String, Object>();
            }finally{
                // Close failures are ignored; the result is already decided.
                try {
                    if( in != null ){
                        in.close() ;
                    }
                } catch (IOException e1) {
                    //Ignored
                }
            }
        }
    }
}
