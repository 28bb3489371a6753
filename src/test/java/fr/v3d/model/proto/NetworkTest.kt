package fr.v3d.model.proto

import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkTest {
    private fun bytes(hex: String) = hex.decodeHex().toByteArray()

    @Test
    fun networkTimesEncodeAsWrappedFieldsAndDecodeBack() {
        val network = Network.Builder()
            .isho_number(ProtocolBufferWrapper.getValue(3))
            .time_4g(ProtocolBufferWrapper.getValue(1000L))
            .wifi_time(ProtocolBufferWrapper.getValue(null as Long?))
            .build()
        val encoded = Network.ADAPTER.encode(network)
        assertEquals("0a020803" + "220308e807", ByteString.of(*encoded).hex())
        assertEquals(network, Network.ADAPTER.decode(encoded))
    }

    @Test
    fun decodingKeepsUnknownFieldsAndTheLastRepeatedValueWhileRedactionDropsUnknownFields() {
        val wire = bytes("0a020803" + "4801" + "0a020805")
        val decoded = Network.ADAPTER.decode(wire)
        assertEquals(5, decoded.isho_number.value)
        assertEquals("0a020805" + "4801", ByteString.of(*Network.ADAPTER.encode(decoded)).hex())
        val redacted = Network.ADAPTER.redact(decoded)
        assertEquals(ByteString.EMPTY, redacted.unknownFields())
        assertEquals(decoded.isho_number, redacted.isho_number)
    }
}
