package com.jetbrains.codeWithMe.reflect;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

public class BeanStringifier {
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;

    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;

    private static Set<String> skippedProperties;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    public static boolean isSkipped(String name, long key) {
        try {
            return ((Set) ReflectionHelper.getField(2860522227287539587L, key).get(null)).contains(name);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static List getProperties(long key, Class type) {
        try {
            long derivedKey = key ^ 0xe5b27bd096eL;
            long collectKey = derivedKey >>> 16;
            int collectSalt = (int) (derivedKey << 48 >>> 48);
            List cached = (List) ((ConcurrentHashMap) ReflectionHelper.getField(-8356763932991401952L, key)
                    .get(null)).get(type);
            if (cached != null) {
                return cached;
            }

            Object[] args = ReflectionHelper.args(type, collectKey, (char) collectSalt);
            Method method = ReflectionHelper.getMethod(-8356124350290966000L, key);
            List properties;
            try {
                properties = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) ReflectionHelper.getField(-8356763932991401952L, key).get(null)).put(type, properties);

            return properties;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static List collectProperties(Class type, long key, char salt) {
        try {
            long fullKey = key << 16 | (long) salt << 48 >>> 48;
            long skipKey = fullKey ^ 0x374339b6a2daL;
            long propertyKey = fullKey ^ 0x174ea2bf4afdL;

            try {
                List properties = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
                int count = descriptors.length;

                for (int index = 0; index < count; ++index) {
                    PropertyDescriptor descriptor = descriptors[index];
                    String name = descriptor.getName();
                    Object[] args = ReflectionHelper.args(name, skipKey);
                    Method method = ReflectionHelper.getMethod(-8833978768510631131L, fullKey);
                    boolean skipped;
                    try {
                        skipped = (Boolean) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!skipped) {
                        properties.add(new PropertyInfo(name, descriptor.getPropertyType(), descriptor.getReadMethod(), propertyKey, descriptor.getWriteMethod()));
                    }
                }

                return properties;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    private static MethodHandle getStringHandle(Class type, long key) throws NoSuchMethodException, IllegalAccessException {
        try {
            ConcurrentHashMap cache = (ConcurrentHashMap) ReflectionHelper.getField(6124548594406719312L, key).get(null);
            if (cache.containsKey(type)) {
                return (MethodHandle) ((ConcurrentHashMap) ReflectionHelper.getField(6124548594406719312L, key).get(null)).get(type);
            }

            Object[] noArgs = ReflectionHelper.noArgs();
            Method lookupMethod = ReflectionHelper.getMethod(6089504430189803480L, key);

            MethodHandles.Lookup caller;
            try {
                caller = (MethodHandles.Lookup) lookupMethod.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                String methodName = decode(-1380710326, -1380689417, (int) key);
                Object[] typeArgs = ReflectionHelper.args(String.class, String.class, new Class[]{});
                Method typeMethod = ReflectionHelper.getMethod(6124077188252458875L, key);
                Object methodType;
                try {
                    methodType = typeMethod.invoke(null, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] args = ReflectionHelper.args(type, methodName, methodType);
                Method findMethod = ReflectionHelper.getMethod(6124179211020073564L, key);
                MethodHandle handle;
                try {
                    handle = (MethodHandle) findMethod.invoke(caller, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ((ConcurrentHashMap) ReflectionHelper.getField(6124548594406719312L, key).get(null)).put(type, handle);
                return handle;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String describe(long key, Object target) {
        try {
            long propertiesKey = key ^ 0x39e36ecc48daL;
            long nameKey = key ^ 0x5f295cf262bdL;
            long readerKey = key ^ 0x778e378a00a8L;
            long handleKey = key ^ 0x14398bdf9020L;
            StringBuilder builder = new StringBuilder();

            Class type = target.getClass();
            builder.append(type.getSimpleName());
            builder.append("");
            boolean first = true;

            Object[] os = ReflectionHelper.args(propertiesKey, type);
            Method propertiesMethod = ReflectionHelper.getMethod(-4196218071880244137L, key);
            List propertyInfos;
            try {
                propertyInfos = (List) propertiesMethod.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = propertyInfos.iterator();

            while (iterator.hasNext()) {
                PropertyInfo property = (PropertyInfo) iterator.next();

                try {
                    Object[] nameArgs = ReflectionHelper.args(nameKey);
                    Method nameMethod = ReflectionHelper.getMethod(-4196125844985261492L, key);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(property, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] readerArgs = ReflectionHelper.args(readerKey);
                    Method readerMethod = ReflectionHelper.getMethod(-4196077598970748180L, key);
                    Method reader;
                    try {
                        reader = (Method) readerMethod.invoke(property, readerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] valueArgs = ReflectionHelper.args(target, new Object[0]);
                    Method invokeMethod = ReflectionHelper.getMethod(-4245188039903118354L, key);
                    Object value;
                    try {
                        value = invokeMethod.invoke(reader, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] annotationArgs = ReflectionHelper.args(AnnotationMarker.class);
                    Method annotationMethod = ReflectionHelper.getMethod(-4261053833074831112L, key);
                    Annotation annotation;
                    try {
                        annotation = (Annotation) annotationMethod.invoke(reader, annotationArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    String text;
                    if (annotation != null) {
                        // Marked properties never show their own value
                        if (value == null || value.toString().isEmpty()) {
                            text = "";
                        } else {
                            text = decode(644585579, -644603209, (int) key);
                        }
                    } else {
                        Object[] handleArgs = ReflectionHelper.args(type, handleKey);
                        Method handleMethod = ReflectionHelper.getMethod(-4260995426496775663L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (handle != null) {
                            Object[] bindArgs = ReflectionHelper.args(target);
                            Method bindMethod = ReflectionHelper.getMethod(-4261527184458519075L, key);
                            Object bound;
                            try {
                                bound = bindMethod.invoke(handle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] callArgs = ReflectionHelper.args(Arrays.asList(name, value));
                            Method callMethod = ReflectionHelper.getMethod(-4261413588093457118L, key);
                            Object result;
                            try {
                                result = callMethod.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            text = (String) result;
                        } else {
                            text = String.valueOf(value);
                        }
                    }

                    if (!first) {
                        builder.append(decode(644585576, 644603963, (int) key));
                    } else {
                        first = false;
                    }

                    builder.append(name).append(decode(644585577, -644582416, (int) key)).append(text).append("");
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }

            builder.append("");
            return builder.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static {
        try {
            long key = 130969904663714L;

            // Unpacks the string table read by decode: two blocks of length-prefixed chunks
            String[] strings = new String[10];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            char chunkLength = '\u0016';
            int xorKey = 88;
            boolean lastBlock = false;
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mix;
                    switch (index % 7) {
                        case 0:
                            mix = 54;
                            break;
                        case 1:
                            mix = 34;
                            break;
                        case 2:
                            mix = 124;
                            break;
                        case 3:
                            mix = 93;
                            break;
                        case 4:
                            mix = 74;
                            break;
                        case 5:
                            mix = 100;
                            break;
                        default:
                            mix = 100;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mix));
                    index++;
                } while (index < chars.length);
                strings[count++] = new String(chars).intern();

                if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    continue;
                }
                if (lastBlock) {
                    break;
                }
                data = "";
                dataLength = data.length();
                chunkLength = '\u0007';
                pos = -1;
                xorKey = 27;
                lastBlock = true;
            }

            encodedStrings = strings;
            decodedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();

            HashSet<String> names = new HashSet<>(Arrays.asList(new String[]{
                    decode(-828075049, 828064333, (int) key),
                    decode(-828075050, -828073115, (int) key),
                    decode(-828075051, -828070964, (int) key),
                    decode(-828075052, 828064613, (int) key),
                    decode(-828075045, 828053182, (int) key),
                    decode(-828075046, -828066191, (int) key)}));

            ReflectionHelper.getField(-3502162423431964844L, key)
                    .set(null, names);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String decode(int encoded, int unencoded, int mask) {
        int hash = (encoded ^ mask ^ 0x5f71) & 0xffff;
        if (decodedStrings[hash] != null) {
            return decodedStrings[hash];
        } else {
            char[] charArray = encodedStrings[hash].toCharArray();
            int magic;
            switch (charArray[0] & 0xff) {
                case 0:
                    magic = 177;
                    break;
                case 1:
                    magic = 200;
                    break;
                case 2:
                    magic = 174;
                    break;
                case 3:
                    magic = 179;
                    break;
                case 4:
                    magic = 219;
                    break;
                case 5:
                    magic = 158;
                    break;
                case 6:
                    magic = 185;
                    break;
                case 7:
                    magic = 34;
                    break;
                case 8:
                    magic = 182;
                    break;
                case 9:
                    magic = 180;
                    break;
                case 10:
                    magic = 98;
                    break;
                case 11:
                    magic = 30;
                    break;
                case 12:
                    magic = 167;
                    break;
                case 13:
                    magic = 170;
                    break;
                case 14:
                    magic = 131;
                    break;
                case 15:
                    magic = 114;
                    break;
                case 16:
                    magic = 138;
                    break;
                case 17:
                    magic = 215;
                    break;
                case 18:
                    magic = 46;
                    break;
                case 19:
                    magic = 0;
                    break;
                case 20:
                    magic = 25;
                    break;
                case 21:
                    magic = 106;
                    break;
                case 22:
                    magic = 99;
                    break;
                case 23:
                    magic = 5;
                    break;
                case 24:
                    magic = 205;
                    break;
                case 25:
                    magic = 143;
                    break;
                case 26:
                    magic = 112;
                    break;
                case 27:
                    magic = 126;
                    break;
                case 28:
                    magic = 186;
                    break;
                case 29:
                    magic = 254;
                    break;
                case 30:
                    magic = 234;
                    break;
                case 31:
                    magic = 221;
                    break;
                case 32:
                    magic = 228;
                    break;
                case 33:
                    magic = 169;
                    break;
                case 34:
                    magic = 7;
                    break;
                case 35:
                    magic = 230;
                    break;
                case 36:
                    magic = 136;
                    break;
                case 37:
                    magic = 26;
                    break;
                case 38:
                    magic = 191;
                    break;
                case 39:
                    magic = 84;
                    break;
                case 40:
                    magic = 225;
                    break;
                case 41:
                    magic = 224;
                    break;
                case 42:
                    magic = 211;
                    break;
                case 43:
                    magic = 101;
                    break;
                case 44:
                    magic = 11;
                    break;
                case 45:
                    magic = 121;
                    break;
                case 46:
                    magic = 247;
                    break;
                case 47:
                    magic = 156;
                    break;
                case 48:
                    magic = 58;
                    break;
                case 49:
                    magic = 31;
                    break;
                case 50:
                    magic = 120;
                    break;
                case 51:
                    magic = 42;
                    break;
                case 52:
                    magic = 94;
                    break;
                case 53:
                    magic = 82;
                    break;
                case 54:
                    magic = 22;
                    break;
                case 55:
                    magic = 2;
                    break;
                case 56:
                    magic = 154;
                    break;
                case 57:
                    magic = 88;
                    break;
                case 58:
                    magic = 48;
                    break;
                case 59:
                    magic = 95;
                    break;
                case 60:
                    magic = 96;
                    break;
                case 61:
                    magic = 61;
                    break;
                case 62:
                    magic = 128;
                    break;
                case 63:
                    magic = 145;
                    break;
                case 64:
                    magic = 166;
                    break;
                case 65:
                    magic = 252;
                    break;
                case 66:
                    magic = 192;
                    break;
                case 67:
                    magic = 237;
                    break;
                case 68:
                    magic = 107;
                    break;
                case 69:
                    magic = 77;
                    break;
                case 70:
                    magic = 202;
                    break;
                case 71:
                    magic = 10;
                    break;
                case 72:
                    magic = 32;
                    break;
                case 73:
                    magic = 201;
                    break;
                case 74:
                    magic = 144;
                    break;
                case 75:
                    magic = 83;
                    break;
                case 76:
                    magic = 52;
                    break;
                case 77:
                    magic = 130;
                    break;
                case 78:
                    magic = 249;
                    break;
                case 79:
                    magic = 13;
                    break;
                case 80:
                    magic = 36;
                    break;
                case 81:
                    magic = 12;
                    break;
                case 82:
                    magic = 63;
                    break;
                case 83:
                    magic = 105;
                    break;
                case 84:
                    magic = 171;
                    break;
                case 85:
                    magic = 127;
                    break;
                case 86:
                    magic = 79;
                    break;
                case 87:
                    magic = 4;
                    break;
                case 88:
                    magic = 81;
                    break;
                case 89:
                    magic = 209;
                    break;
                case 90:
                    magic = 147;
                    break;
                case 91:
                    magic = 118;
                    break;
                case 92:
                    magic = 164;
                    break;
                case 93:
                    magic = 203;
                    break;
                case 94:
                    magic = 108;
                    break;
                case 95:
                    magic = 245;
                    break;
                case 96:
                    magic = 251;
                    break;
                case 97:
                    magic = 222;
                    break;
                case 98:
                    magic = 242;
                    break;
                case 99:
                    magic = 146;
                    break;
                case 100:
                    magic = 24;
                    break;
                case 101:
                    magic = 67;
                    break;
                case 102:
                    magic = 73;
                    break;
                case 103:
                    magic = 33;
                    break;
                case 104:
                    magic = 97;
                    break;
                case 105:
                    magic = 38;
                    break;
                case 106:
                    magic = 65;
                    break;
                case 107:
                    magic = 27;
                    break;
                case 108:
                    magic = 155;
                    break;
                case 109:
                    magic = 50;
                    break;
                case 110:
                    magic = 85;
                    break;
                case 111:
                    magic = 240;
                    break;
                case 112:
                    magic = 238;
                    break;
                case 113:
                    magic = 239;
                    break;
                case 114:
                    magic = 153;
                    break;
                case 115:
                    magic = 187;
                    break;
                case 116:
                    magic = 208;
                    break;
                case 117:
                    magic = 17;
                    break;
                case 118:
                    magic = 76;
                    break;
                case 119:
                    magic = 181;
                    break;
                case 120:
                    magic = 188;
                    break;
                case 121:
                    magic = 87;
                    break;
                case 122:
                    magic = 16;
                    break;
                case 123:
                    magic = 1;
                    break;
                case 124:
                    magic = 140;
                    break;
                case 125:
                    magic = 21;
                    break;
                case 126:
                    magic = 104;
                    break;
                case 127:
                    magic = 100;
                    break;
                case 128:
                    magic = 49;
                    break;
                case 129:
                    magic = 37;
                    break;
                case 130:
                    magic = 133;
                    break;
                case 131:
                    magic = 110;
                    break;
                case 132:
                    magic = 165;
                    break;
                case 133:
                    magic = 68;
                    break;
                case 134:
                    magic = 148;
                    break;
                case 135:
                    magic = 103;
                    break;
                case 136:
                    magic = 125;
                    break;
                case 137:
                    magic = 213;
                    break;
                case 138:
                    magic = 44;
                    break;
                case 139:
                    magic = 54;
                    break;
                case 140:
                    magic = 14;
                    break;
                case 141:
                    magic = 53;
                    break;
                case 142:
                    magic = 250;
                    break;
                case 143:
                    magic = 172;
                    break;
                case 144:
                    magic = 129;
                    break;
                case 145:
                    magic = 214;
                    break;
                case 146:
                    magic = 236;
                    break;
                case 147:
                    magic = 162;
                    break;
                case 148:
                    magic = 39;
                    break;
                case 149:
                    magic = 255;
                    break;
                case 150:
                    magic = 47;
                    break;
                case 151:
                    magic = 111;
                    break;
                case 152:
                    magic = 137;
                    break;
                case 153:
                    magic = 139;
                    break;
                case 154:
                    magic = 60;
                    break;
                case 155:
                    magic = 113;
                    break;
                case 156:
                    magic = 231;
                    break;
                case 157:
                    magic = 6;
                    break;
                case 158:
                    magic = 183;
                    break;
                case 159:
                    magic = 124;
                    break;
                case 160:
                    magic = 193;
                    break;
                case 161:
                    magic = 175;
                    break;
                case 162:
                    magic = 210;
                    break;
                case 163:
                    magic = 233;
                    break;
                case 164:
                    magic = 142;
                    break;
                case 165:
                    magic = 134;
                    break;
                case 166:
                    magic = 194;
                    break;
                case 167:
                    magic = 152;
                    break;
                case 168:
                    magic = 218;
                    break;
                case 169:
                    magic = 8;
                    break;
                case 170:
                    magic = 232;
                    break;
                case 171:
                    magic = 75;
                    break;
                case 172:
                    magic = 15;
                    break;
                case 173:
                    magic = 51;
                    break;
                case 174:
                    magic = 253;
                    break;
                case 175:
                    magic = 117;
                    break;
                case 176:
                    magic = 55;
                    break;
                case 177:
                    magic = 119;
                    break;
                case 178:
                    magic = 160;
                    break;
                case 179:
                    magic = 71;
                    break;
                case 180:
                    magic = 226;
                    break;
                case 181:
                    magic = 176;
                    break;
                case 182:
                    magic = 229;
                    break;
                case 183:
                    magic = 64;
                    break;
                case 184:
                    magic = 157;
                    break;
                case 185:
                    magic = 207;
                    break;
                case 186:
                    magic = 243;
                    break;
                case 187:
                    magic = 59;
                    break;
                case 188:
                    magic = 163;
                    break;
                case 189:
                    magic = 217;
                    break;
                case 190:
                    magic = 69;
                    break;
                case 191:
                    magic = 102;
                    break;
                case 192:
                    magic = 45;
                    break;
                case 193:
                    magic = 115;
                    break;
                case 194:
                    magic = 198;
                    break;
                case 195:
                    magic = 66;
                    break;
                case 196:
                    magic = 151;
                    break;
                case 197:
                    magic = 159;
                    break;
                case 198:
                    magic = 72;
                    break;
                case 199:
                    magic = 9;
                    break;
                case 200:
                    magic = 62;
                    break;
                case 201:
                    magic = 141;
                    break;
                case 202:
                    magic = 57;
                    break;
                case 203:
                    magic = 244;
                    break;
                case 204:
                    magic = 235;
                    break;
                case 205:
                    magic = 19;
                    break;
                case 206:
                    magic = 246;
                    break;
                case 207:
                    magic = 122;
                    break;
                case 208:
                    magic = 190;
                    break;
                case 209:
                    magic = 20;
                    break;
                case 210:
                    magic = 86;
                    break;
                case 211:
                    magic = 161;
                    break;
                case 212:
                    magic = 199;
                    break;
                case 213:
                    magic = 56;
                    break;
                case 214:
                    magic = 40;
                    break;
                case 215:
                    magic = 70;
                    break;
                case 216:
                    magic = 41;
                    break;
                case 217:
                    magic = 43;
                    break;
                case 218:
                    magic = 23;
                    break;
                case 219:
                    magic = 223;
                    break;
                case 220:
                    magic = 184;
                    break;
                case 221:
                    magic = 18;
                    break;
                case 222:
                    magic = 227;
                    break;
                case 223:
                    magic = 92;
                    break;
                case 224:
                    magic = 132;
                    break;
                case 225:
                    magic = 89;
                    break;
                case 226:
                    magic = 116;
                    break;
                case 227:
                    magic = 197;
                    break;
                case 228:
                    magic = 80;
                    break;
                case 229:
                    magic = 29;
                    break;
                case 230:
                    magic = 35;
                    break;
                case 231:
                    magic = 212;
                    break;
                case 232:
                    magic = 109;
                    break;
                case 233:
                    magic = 195;
                    break;
                case 234:
                    magic = 196;
                    break;
                case 235:
                    magic = 78;
                    break;
                case 236:
                    magic = 220;
                    break;
                case 237:
                    magic = 74;
                    break;
                case 238:
                    magic = 150;
                    break;
                case 239:
                    magic = 216;
                    break;
                case 240:
                    magic = 189;
                    break;
                case 241:
                    magic = 123;
                    break;
                case 242:
                    magic = 90;
                    break;
                case 243:
                    magic = 28;
                    break;
                case 244:
                    magic = 135;
                    break;
                case 245:
                    magic = 93;
                    break;
                case 246:
                    magic = 173;
                    break;
                case 247:
                    magic = 149;
                    break;
                case 248:
                    magic = 168;
                    break;
                case 249:
                    magic = 204;
                    break;
                case 250:
                    magic = 248;
                    break;
                case 251:
                    magic = 91;
                    break;
                case 252:
                    magic = 178;
                    break;
                case 253:
                    magic = 206;
                    break;
                case 254:
                    magic = 3;
                    break;
                default:
                    magic = 241;
                    break;
            }

            int key = unencoded ^ mask;
            int loByte = key & 255;
            int hiByte = (key & '\uffff') >>> 8;
            int loKey = loByte - magic;
            if (loKey < 0) {
                loKey += 256;
            }

            int hiKey = hiByte - magic;
            if (hiKey < 0) {
                hiKey += 256;
            }

            for (int idx = 0; idx < charArray.length; ++idx) {
                if (idx % 2 == 0) {
                    charArray[idx] = (char) (charArray[idx] ^ loKey);
                    loKey = (charArray[idx] ^ (loKey >>> 3 | loKey << 5)) & 255;
                } else {
                    charArray[idx] = (char) (charArray[idx] ^ hiKey);
                    hiKey = (charArray[idx] ^ (hiKey >>> 3 | hiKey << 5)) & 255;
                }
            }

            decodedStrings[hash] = (new String(charArray)).intern();
            return decodedStrings[hash];
        }
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
