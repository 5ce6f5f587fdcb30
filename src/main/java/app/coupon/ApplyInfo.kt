/*
 * Holds a vehicle's registration mark and number and converts them with a hand-written
 * kotlinx.serialization serializer. The descriptor declares two optional string elements,
 * serialize writes only the non-null ones, and deserialize reads whatever indexes the decoder
 * reports until DECODE_DONE, leaving an absent element null.
 */
package app.coupon

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The body of a coupon apply request (`coupons/{id}/apply`): the vehicle the coupon is used for,
 * by its registration mark and registration number. A null field is left out of the body.
 */
class ApplyInfo(val registrationMark: String?, val registrationNumber: String?) {

    override fun toString(): String = "ApplyInfo(registrationMark=$registrationMark, registrationNumber=$registrationNumber)"

    companion object {
        fun serializer(): KSerializer<ApplyInfo> = ApplyInfoSerializer
    }

    private object ApplyInfoSerializer : KSerializer<ApplyInfo> {
        /**
         * Declaration order sets the indexes used below: registrationMark is 0, registrationNumber
         * is 1.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.coupon.ApplyInfo") {
            element<String?>("registrationMark", isOptional = true)
            element<String?>("registrationNumber", isOptional = true)
        }

        override fun serialize(encoder: Encoder, value: ApplyInfo) {
            encoder.encodeStructure(descriptor) {
                // A null value is skipped, not encoded as null; e.g. ApplyInfo("AB1234", null)
                // writes only element 0.
                value.registrationMark?.let { encodeStringElement(descriptor, 0, it) }
                value.registrationNumber?.let { encodeStringElement(descriptor, 1, it) }
            }
        }

        /**
         * Both fields start null, so an input with neither key gives ApplyInfo(null, null).
         */
        override fun deserialize(decoder: Decoder): ApplyInfo = decoder.decodeStructure(descriptor) {
            var registrationMark: String? = null
            var registrationNumber: String? = null
            while (true) {
                // Any index other than 0, 1 or DECODE_DONE stops decoding with
                // IllegalStateException from error.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> registrationMark = decodeStringElement(descriptor, 0)
                    1 -> registrationNumber = decodeStringElement(descriptor, 1)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index $index")
                }
            }
            ApplyInfo(registrationMark, registrationNumber)
        }
    }
}
