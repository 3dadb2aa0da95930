/*
 * Checks the exact bytes written by the MP4 descriptor classes, the esds box and BitWriter, using
 * hand-worked expected arrays.
 */
package app.media.mp4

import app.media.mp4.box.EsdsBox
import app.media.mp4.desc.BitWriter
import app.media.mp4.desc.DecoderConfig
import app.media.mp4.desc.SLConfigDescriptor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class EsdsBoxBytesTest {

    /**
     * Each Int is cut to its low 8 bits, so values such as 0xF4 fit into a signed Byte.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun decoderConfig() = DecoderConfig().apply {
        objectTypeIndication = 0x40
        streamType = 5
        upStream = 0
        bufferSizeDB = 0x012345
        maxBitRate = 128_000
        avgBitRate = 96_000
    }

    @Test
    fun descriptorsSerializeTagLengthAndPackedFields() {
        // Expected layout: tag 0x04, length 13, 0x40, then 0x15 = streamType 5 << 2, upStream 0,
        // low bit 1; then 0x012345 in 3 bytes, 128000 = 0x0001F400 and 96000 = 0x00017700.
        val config = decoderConfig().serialize()
        assertArrayEquals(
            bytes(0x04, 13, 0x40, 0x15, 0x01, 0x23, 0x45, 0x00, 0x01, 0xF4, 0x00, 0x00, 0x01, 0x77, 0x00),
            config.array()
        )
        // An SL descriptor with a predefined value of 2 is tag 0x06, length 1, then the value.
        val sl = SLConfigDescriptor().apply { setPredefined(2) }.serialize()
        assertArrayEquals(bytes(0x06, 0x01, 0x02), sl.array())
    }

    @Test
    fun esdsBoxWritesVersionFlagsThenTheWholeDescriptorPayload() {
        val payload = decoderConfig().serialize()
        val box = EsdsBox().apply {
            version = 1
            flags = 0x0A0B0C
            setData(payload)
        }
        assertEquals("esds", box.type)
        // 19 = 4 bytes of version and flags + 15 bytes of the serialized DecoderConfig.
        assertEquals(19L, box.contentSize)

        // serialize leaves the payload's position at its end, and a second write finds it there
        // again; each write still copies all of it.
        val expected = bytes(0x01, 0x0A, 0x0B, 0x0C) + decoderConfig().serialize().array()
        repeat(2) {
            // The buffer has exactly the content size, so any extra byte written would overflow
            // it.
            val out = ByteBuffer.allocate(19)
            box.getContent(out)
            assertArrayEquals(expected, out.array())
        }
    }

    @Test
    fun bitWriterPacksBitsMostSignificantFirstAcrossByteBoundaries() {
        val buffer = ByteBuffer.allocate(4)
        // put advances the position to 1, so the writer starts after the existing 0x7F.
        buffer.put(0x7F.toByte())
        val writer = BitWriter(buffer)
        // The bits 101 then 1111111 pack as 10111111 11000000, which is 0xBF and 0xC0; the partly
        // filled second byte still moves the position to 3.
        writer.writeBits(0b101, 3)
        writer.writeBits(0b1111111, 7)
        assertEquals(3, buffer.position())
        assertArrayEquals(bytes(0x7F, 0xBF, 0xC0, 0x00), buffer.array())
    }
}
