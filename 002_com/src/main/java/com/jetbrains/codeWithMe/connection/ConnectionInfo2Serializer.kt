/*
 * Converts ConnectionInfo2 values to and from any kotlinx.serialization format through a
 * GeneratedSerializer with 17 indexed elements. The object's init block fills a 21-slot string
 * table from packed segments. The descriptor is then built from names taken from that table
 * through decrypt, which decodes each slot once and caches it. deserialize reads the elements
 * either in one sequential pass or by asking the decoder for indices, and records each index read
 * in a bit mask passed to the ConnectionInfo2 constructor. serialize hands the element writing to
 * ConnectionInfo2.writeSelf. Descriptor element order, childSerializers order and the indices in
 * deserialize must all agree.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * A singleton, so the string table, the cache and the descriptor are built once.
 * GeneratedSerializer lets the descriptor ask this object for its child serializers.
 */
object ConnectionInfo2Serializer: GeneratedSerializer<ConnectionInfo2> {
    /**
     * Holds the masked strings that init unpacks, one per slot. decrypt reads a slot here only the
     * first time that slot is asked for; later reads come from cache.
     */
    private val encrypted: Array<String?> = arrayOfNulls(21)
    /**
     * Runs parallel to encrypted. A slot stays null until decrypt first decodes it, and that
     * interned string then answers every later call for the same slot.
     */
    private val cache: Array<String?> = arrayOfNulls(21)

    init {
        // The packed string table is stored in two segments with different keys.
        val count = unpack("", 7, 17, encrypted, 0)
        // Passing count makes the second segment append after the first, so both fill one table
        // without overlap. Together the segments must yield no more than 21 chunks, or the store
        // in unpack runs past the array.
        unpack("", 10, 104, encrypted, count)
    }

    /**
     * Kotlin runs object initializers in declaration order, so the init block above has already
     * filled every slot that decrypt reads here.
     */
    override val descriptor: SerialDescriptor = run {
        // toInt keeps only the low 32 bits of the long. The same seed goes to every decrypt call
        // below, and decrypt folds it into both the slot and the key.
        val seed = 113545805661884L.toInt()
        // The 17 is the element count. It must match the seventeen addElement calls, the
        // childSerializers array and the indices 0 through 16 in deserialize. Passing this lets
        // the descriptor build element descriptors from childSerializers.
        val d = PluginGeneratedSerialDescriptor(decrypt(244707690 + 31635, 244707690 + 5571, seed), this, 17)
        // Elements are numbered in the order they are added, so this call defines index 0. The
        // second argument marks the element as optional, and false means required.
        d.addElement(decrypt(244707690 + 31632, -244707690 - 24499, seed), false)
        d.addElement(decrypt(244707690 + 31633, 244707690 + 21613, seed), false)
        d.addElement(decrypt(244707690 + 31630, 244707690 + 28262, seed), false)
        // Index 3 is the first optional element. Indices 3 and 4 and every index from 7 on are
        // marked optional, while 0, 1, 2, 5 and 6 are required.
        d.addElement(decrypt(244707690 + 31631, -244707690 - 25240, seed), true)
        d.addElement(decrypt(244707690 + 31628, -244707690 - 28895, seed), true)
        d.addElement(decrypt(244707690 + 31629, 244707690 + 15747, seed), false)
        d.addElement(decrypt(244707690 + 31626, -244707690 - 12204, seed), false)
        // Index 7 is optional even though its Kotlin type is a non-null Boolean. deserialize
        // leaves it false when the input does not carry it.
        d.addElement(decrypt(244707690 + 31627, -244707690 - 28680, seed), true)
        d.addElement(decrypt(244707690 + 31624, -244707690 - 28510, seed), true)
        d.addElement(decrypt(244707690 + 31625, -244707690 - 20893, seed), true)
        d.addElement(decrypt(244707690 + 31622, -244707690 - 28851, seed), true)
        d.addElement(decrypt(244707690 + 31623, 244707690 + 14593, seed), true)
        d.addElement(decrypt(244707690 + 31620, -244707690 - 32099, seed), true)
        d.addElement(decrypt(244707690 + 31621, 244707690 + 14730, seed), true)
        d.addElement(decrypt(244707690 + 31618, -244707690 - 22907, seed), true)
        d.addElement(decrypt(244707690 + 31619, -244707690 - 13860, seed), true)
        d.addElement(decrypt(244707690 + 31616, -244707690 - 19904, seed), true)
        d
    }

    /**
     * Entry i serializes element i. Nullable wrappers therefore sit exactly where an element may
     * be null, and any reordering here must be repeated in the descriptor and in both branches of
     * deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, StringSerializer, Address.serializer(), StringSerializer.nullable, StringSerializer.nullable, SettingsSerializer, SettingsSerializer, BooleanSerializer, ArrayListSerializer(SettingsSerializer).nullable, SettingsSerializer.nullable, LicenseSerializer.nullable, LinkedHashSetSerializer(Capability.serializer()).nullable, BooleanSerializer.nullable, StringSerializer.nullable, LinkedHashMapSerializer(
            StringSerializer, StringSerializer).nullable, StringSerializer.nullable, BooleanSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): ConnectionInfo2 {
        // seen collects one bit per element read, bit i for index i. For example, input carrying
        // only indices 0, 2 and 7 leaves seen at 0x1 or 0x4 or 0x80 = 0x85, and a full sequential
        // pass leaves 0x1FFFF.
        descriptor.let { d ->
            var seen = 0
            var firstString: String? = null
            var secondString: String? = null
            var address: Address? = null
            var firstOptionalString: String? = null
            var secondOptionalString: String? = null
            var firstSettings: Settings? = null
            var secondSettings: Settings? = null
            // Starts at false rather than null, so input without index 7 still hands false to the
            // constructor.
            var flag = false
            var settingsList: List<Settings>? = null
            var optionalSettings: Settings? = null
            var license: License? = null
            var capabilities: Set<Capability>? = null
            var optionalFlag: Boolean? = null
            var thirdOptionalString: String? = null
            var properties: Map<String, String>? = null
            var fourthOptionalString: String? = null
            var secondOptionalFlag: Boolean? = null
            // Every element read goes through v, the composite decoder for this structure, and
            // endStructure must follow the last read.
            val v = decoder.beginStructure(d)
            // A format answers true only when it promises to supply every element in index order.
            // This branch therefore reads all 17 without asking for indices and ends with every
            // bit of seen set.
            if(v.decodeSequentially()) {
                firstString = v.decodeStringElement(d, 0x0)
                seen = seen.or(0x1)
                secondString = v.decodeStringElement(d, 0x1)
                seen = seen.or(0x2)
                // The current value is passed as the previous one so a format can merge into it.
                // Here it is still null, because nothing has been read before.
                address = v.decodeSerializableElement(d, 0x2, Address.serializer(), address)
                seen = seen.or(0x4)
                firstOptionalString = v.decodeNullableSerializableElement(d, 0x3, StringSerializer, firstOptionalString)
                seen = seen.or(0x8)
                secondOptionalString = v.decodeNullableSerializableElement(d, 0x4, StringSerializer, secondOptionalString)
                seen = seen.or(0x10)
                firstSettings = v.decodeSerializableElement(d, 0x5, SettingsSerializer, firstSettings)
                seen = seen.or(0x20)
                secondSettings = v.decodeSerializableElement(d, 0x6, SettingsSerializer, secondSettings)
                seen = seen.or(0x40)
                flag = v.decodeBooleanElement(d, 0x7)
                seen = seen.or(0x80)
                // A new ArrayListSerializer is built on each call to match entry 8 of
                // childSerializers. Nullability comes from decodeNullableSerializableElement here
                // rather than from .nullable.
                settingsList = v.decodeNullableSerializableElement(d, 0x8, ArrayListSerializer(SettingsSerializer), settingsList)
                seen = seen.or(0x100)
                optionalSettings = v.decodeNullableSerializableElement(d, 0x9, SettingsSerializer, optionalSettings)
                seen = seen.or(0x200)
                license = v.decodeNullableSerializableElement(d, 0xa, LicenseSerializer, license)
                seen = seen.or(0x400)
                capabilities = v.decodeNullableSerializableElement(d, 0xb, LinkedHashSetSerializer(Capability.serializer()), capabilities)
                seen = seen.or(0x800)
                optionalFlag = v.decodeNullableSerializableElement(d, 0xc, BooleanSerializer, optionalFlag)
                seen = seen.or(0x1000)
                thirdOptionalString = v.decodeNullableSerializableElement(d, 0xd, StringSerializer, thirdOptionalString)
                seen = seen.or(0x2000)
                properties = v.decodeNullableSerializableElement(d, 0xe, LinkedHashMapSerializer(
            StringSerializer, StringSerializer), properties)
                seen = seen.or(0x4000)
                fourthOptionalString = v.decodeNullableSerializableElement(d, 0xf, StringSerializer, fourthOptionalString)
                seen = seen.or(0x8000)
                secondOptionalFlag = v.decodeNullableSerializableElement(d, 0x10, BooleanSerializer, secondOptionalFlag)
                seen = seen.or(0x10000)
            } else {
                // Reads elements in whatever order the decoder reports them, until it returns -1
                // for the end of the structure.
                while(true) {
                    val j = v.decodeElementIndex(d)
                    // An index outside 0..16 throws UnknownFieldException, so an element the
                    // descriptor does not list aborts decoding. A repeated index overwrites the
                    // earlier value and sets the same bit again.
                    when(j) {
                        -0x1 -> break
                        0x0 -> {
                            firstString = v.decodeStringElement(d, 0x0)
                            seen = seen.or(0x1)
                        }
                        0x1 -> {
                            secondString = v.decodeStringElement(d, 0x1)
                            seen = seen.or(0x2)
                        }
                        0x2 -> {
                            // Passing address as the previous value lets a repeated index 2 be
                            // merged by the format instead of read from scratch.
                            address = v.decodeSerializableElement(d, 0x2, Address.serializer(), address)
                            seen = seen.or(0x4)
                        }
                        0x3 -> {
                            firstOptionalString = v.decodeNullableSerializableElement(d, 0x3, StringSerializer, firstOptionalString)
                            seen = seen.or(0x8)
                        }
                        0x4 -> {
                            secondOptionalString = v.decodeNullableSerializableElement(d, 0x4, StringSerializer, secondOptionalString)
                            seen = seen.or(0x10)
                        }
                        0x5 -> {
                            firstSettings = v.decodeSerializableElement(d, 0x5, SettingsSerializer, firstSettings)
                            seen = seen.or(0x20)
                        }
                        0x6 -> {
                            secondSettings = v.decodeSerializableElement(d, 0x6, SettingsSerializer, secondSettings)
                            seen = seen.or(0x40)
                        }
                        0x7 -> {
                            flag = v.decodeBooleanElement(d, 0x7)
                            seen = seen.or(0x80)
                        }
                        0x8 -> {
                            settingsList = v.decodeNullableSerializableElement(d, 0x8, ArrayListSerializer(
            SettingsSerializer), settingsList)
                            seen = seen.or(0x100)
                        }
                        0x9 -> {
                            optionalSettings = v.decodeNullableSerializableElement(d, 0x9, SettingsSerializer, optionalSettings)
                            seen = seen.or(0x200)
                        }
                        0xa -> {
                            license = v.decodeNullableSerializableElement(d, 0xa, LicenseSerializer, license)
                            seen = seen.or(0x400)
                        }
                        0xb -> {
                            capabilities = v.decodeNullableSerializableElement(d, 0xb, LinkedHashSetSerializer(Capability.serializer()), capabilities)
                            seen = seen.or(0x800)
                        }
                        0xc -> {
                            optionalFlag = v.decodeNullableSerializableElement(d, 0xc, BooleanSerializer, optionalFlag)
                            seen = seen.or(0x1000)
                        }
                        0xd -> {
                            thirdOptionalString = v.decodeNullableSerializableElement(d, 0xd, StringSerializer, thirdOptionalString)
                            seen = seen.or(0x2000)
                        }
                        0xe -> {
                            properties = v.decodeNullableSerializableElement(d, 0xe, LinkedHashMapSerializer(
            StringSerializer, StringSerializer), properties)
                            seen = seen.or(0x4000)
                        }
                        0xf -> {
                            fourthOptionalString = v.decodeNullableSerializableElement(d, 0xf, StringSerializer, fourthOptionalString)
                            seen = seen.or(0x8000)
                        }
                        0x10 -> {
                            secondOptionalFlag = v.decodeNullableSerializableElement(d, 0x10, BooleanSerializer, secondOptionalFlag)
                            seen = seen.or(0x10000)
                        }
                        else -> throw UnknownFieldException(j)
                    }
                }
            }
            // Runs after either branch, so the decoder finishes the structure before the object is
            // built from the locals.
            v.endStructure(d)
            // After the mask, the arguments follow element order. Elements never read stay null,
            // or false for index 7, and the trailing null fills the last constructor parameter.
            return ConnectionInfo2(
                seen,
                firstString,
                secondString,
                address,
                firstOptionalString,
                secondOptionalString,
                firstSettings,
                secondSettings,
                flag,
                settingsList,
                optionalSettings,
                license,
                capabilities,
                optionalFlag,
                thirdOptionalString,
                properties,
                fourthOptionalString,
                secondOptionalFlag,
                null
            )
        }
    }

    /**
     * Writing the elements is left to ConnectionInfo2.writeSelf, which receives the same
     * descriptor; this method only opens and closes the structure around it.
     */
    override fun serialize(encoder: Encoder, value: ConnectionInfo2) {
        descriptor.let {
            val v = encoder.beginStructure(it)
            ConnectionInfo2.writeSelf(value, v, it)
            v.endStructure(it)
        }
    }

    // Splits a packed segment into length-prefixed chunks and unmasks each one into the table.
    private fun unpack(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
        // count is the next free slot in out. The return value is one past the last slot written,
        // which is where a following segment should start.
        var count = start
        // Only the first chunk's length comes from the caller; every later length is the code of
        // the single char just before its chunk. For example, with firstLength 7 the first chunk
        // is chars 0 to 6, the char at offset 7 gives the next length L, and that chunk spans
        // offsets 8 through 7 + L.
        var length = firstLength
        var offset = 0
        while (true) {
            val chars = data.substring(offset, offset + length).toCharArray()
            var index = 0
            do {
                // The mask depends on the position within the chunk modulo 7, so positions 0 and 7
                // share one chunkMask value. It is combined with the segment key, which differs
                // between the two init calls.
                chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
                index++
            } while (index < chars.size)
            // Interning makes equal table entries share one String instance.
            out[count++] = String(chars).intern()
            offset += length
            // The loop ends only when a chunk finishes at or past the end of data. A length char
            // is read only while data remains.
            if (offset >= data.length) {
                return count
            }
            length = data[offset].code
            offset++
        }
    }

    /**
     * Supplies the per-position part of unpack's mask. unpack passes index % 7, so only 0 through
     * 6 arrive, and position 6 takes the else value.
     */
    private fun chunkMask(position: Int): Int {
        return when (position) {
            0 -> 74
            1 -> 124
            2 -> 84
            3 -> 102
            4 -> 44
            5 -> 59
            else -> 52
        }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
        // The slot is the low 16 bits of id xor seed xor a fixed constant, and it must land in
        // 0..20 because both tables have 21 entries. Since xor with fixed values keeps distinct
        // ids distinct, the descriptor's twenty ids address different slots.
        val slot = (id xor seed xor 0xffffea42.toInt()) and 0xffff
        // The check keys only on slot. Once a slot is decoded, later calls for it return the
        // cached string and ignore their salt.
        if (cache[slot] == null) {
            val chars = encrypted[slot]!!.toCharArray()
            // The first char's low byte is read before the loop changes it, and shiftFor turns it
            // into a shift between 0 and 255.
            val shift = shiftFor(chars[0].code and 0xff)
            val mixed = salt xor seed
            // Even positions start from the low byte of salt xor seed, and odd positions from its
            // second byte, each minus the shift. Both terms lie in 0..255, so a negative result is
            // at least -255 and one addition of 256 brings it back into range; for example, 10 -
            // 30 = -20 becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor evenKey).toChar()
                    // The next key rotates the current one right by 3 within 8 bits and folds in
                    // the char just decoded. Each key therefore depends on every earlier char of
                    // the same parity, and one wrong char spoils the rest of that stream.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                } else {
                    chars[index] = (chars[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                }
            }
            // Interned and stored, so later calls for this slot skip the decoding.
            cache[slot] = String(chars).intern()
        }
        return cache[slot]!!
    }

    /**
     * Maps a byte value to the shift used by decrypt, and every result lies in 0..255. The input
     * is masked to a byte, so 255, the only value not listed, is the one that reaches the else
     * branch.
     */
    private fun shiftFor(value: Int): Int {
        return when (value) {
            0 -> 147
            1 -> 211
            2 -> 109
            3 -> 25
            4 -> 167
            5 -> 8
            6 -> 162
            7 -> 30
            8 -> 157
            9 -> 64
            10 -> 110
            11 -> 198
            12 -> 90
            13 -> 248
            14 -> 7
            15 -> 14
            16 -> 230
            17 -> 126
            18 -> 172
            19 -> 159
            20 -> 45
            21 -> 1
            22 -> 65
            23 -> 100
            24 -> 93
            25 -> 2
            26 -> 229
            27 -> 219
            28 -> 61
            29 -> 91
            30 -> 121
            31 -> 171
            32 -> 31
            33 -> 142
            34 -> 143
            35 -> 197
            36 -> 18
            37 -> 225
            38 -> 39
            39 -> 149
            40 -> 153
            41 -> 175
            42 -> 136
            43 -> 196
            44 -> 98
            45 -> 37
            46 -> 26
            47 -> 53
            48 -> 154
            49 -> 187
            50 -> 15
            51 -> 227
            52 -> 164
            53 -> 208
            54 -> 240
            55 -> 216
            56 -> 215
            57 -> 123
            58 -> 24
            59 -> 124
            60 -> 99
            61 -> 128
            62 -> 184
            63 -> 81
            64 -> 206
            65 -> 3
            66 -> 195
            67 -> 95
            68 -> 237
            69 -> 47
            70 -> 193
            71 -> 28
            72 -> 152
            73 -> 139
            74 -> 48
            75 -> 116
            76 -> 190
            77 -> 178
            78 -> 118
            79 -> 94
            80 -> 146
            81 -> 50
            82 -> 10
            83 -> 238
            84 -> 135
            85 -> 191
            86 -> 105
            87 -> 27
            88 -> 32
            89 -> 155
            90 -> 112
            91 -> 228
            92 -> 38
            93 -> 119
            94 -> 204
            95 -> 217
            96 -> 49
            97 -> 29
            98 -> 247
            99 -> 84
            100 -> 92
            101 -> 226
            102 -> 194
            103 -> 202
            104 -> 74
            105 -> 218
            106 -> 176
            107 -> 13
            108 -> 54
            109 -> 188
            110 -> 97
            111 -> 102
            112 -> 245
            113 -> 203
            114 -> 60
            115 -> 122
            116 -> 253
            117 -> 107
            118 -> 236
            119 -> 89
            120 -> 221
            121 -> 163
            122 -> 113
            123 -> 150
            124 -> 250
            125 -> 82
            126 -> 189
            127 -> 173
            128 -> 174
            129 -> 212
            130 -> 140
            131 -> 220
            132 -> 87
            133 -> 192
            134 -> 104
            135 -> 129
            136 -> 156
            137 -> 210
            138 -> 66
            139 -> 103
            140 -> 233
            141 -> 134
            142 -> 243
            143 -> 78
            144 -> 63
            145 -> 72
            146 -> 177
            147 -> 234
            148 -> 242
            149 -> 77
            150 -> 148
            151 -> 67
            152 -> 79
            153 -> 101
            154 -> 88
            155 -> 96
            156 -> 41
            157 -> 62
            158 -> 80
            159 -> 179
            160 -> 106
            161 -> 16
            162 -> 181
            163 -> 137
            164 -> 169
            165 -> 170
            166 -> 232
            167 -> 43
            168 -> 205
            169 -> 55
            170 -> 115
            171 -> 70
            172 -> 44
            173 -> 166
            174 -> 59
            175 -> 252
            176 -> 127
            177 -> 132
            178 -> 133
            179 -> 158
            180 -> 183
            181 -> 207
            182 -> 131
            183 -> 151
            184 -> 52
            185 -> 46
            186 -> 235
            187 -> 138
            188 -> 75
            189 -> 5
            190 -> 111
            191 -> 19
            192 -> 239
            193 -> 244
            194 -> 68
            195 -> 108
            196 -> 165
            197 -> 255
            198 -> 185
            199 -> 4
            200 -> 141
            201 -> 76
            202 -> 224
            203 -> 201
            204 -> 34
            205 -> 180
            206 -> 145
            207 -> 241
            208 -> 199
            209 -> 42
            210 -> 56
            211 -> 117
            212 -> 182
            213 -> 11
            214 -> 57
            215 -> 144
            216 -> 40
            217 -> 69
            218 -> 222
            219 -> 251
            220 -> 120
            221 -> 86
            222 -> 125
            223 -> 168
            224 -> 213
            225 -> 71
            226 -> 209
            227 -> 186
            228 -> 73
            229 -> 33
            230 -> 12
            231 -> 249
            232 -> 85
            233 -> 22
            234 -> 36
            235 -> 6
            236 -> 0
            237 -> 223
            238 -> 58
            239 -> 9
            240 -> 160
            241 -> 254
            242 -> 21
            243 -> 200
            244 -> 231
            245 -> 214
            246 -> 130
            247 -> 83
            248 -> 20
            249 -> 17
            250 -> 161
            251 -> 246
            252 -> 35
            253 -> 114
            254 -> 51
            else -> 23
        }
    }
}
