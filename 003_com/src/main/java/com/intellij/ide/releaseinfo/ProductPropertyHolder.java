package com.intellij.ide.releaseinfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

import com.intellij.account.licensing.exceptions.LicenseException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * Instance fields are read and written through {@link ReflectionHelper} with encoded keys
 * rather than by direct access.
 */
class ProductPropertyHolder implements JsonVisitor {
    private final Object[] values;
    private boolean initialized;
    private int referenceCount;
    private int lockCount;
    final ArgumentSource[] properties;
    final ArgumentSource productCode;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    private static LicenseException passThrough(LicenseException cause) {
        return cause;
    }

    ProductPropertyHolder(ArgumentSource[] properties, ArgumentSource productCode, long invocationSeed) {
        try {
            this.properties = properties;
            this.productCode = productCode;
            this.values = new Object[((ArgumentSource[]) ReflectionHelper.field(4068960174382277440L, invocationSeed).get(this)).length];
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    Object getValues(long invocationSeed) {
        try {
            try {
                boolean scrambleFlag = Environment.scrambleFlag();
                boolean isInitialized = ReflectionHelper.field(1981328916070988401L, invocationSeed).getBoolean(this);
                if (invocationSeed < 0) {
                    if (isInitialized == scrambleFlag) {
                        return ((Object[]) ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this))[0];
                    }
                    return ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this);
                }
                if (!scrambleFlag) {
                    if (isInitialized) {
                        return ((Object[]) ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this))[0];
                    }
                    return ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this);
                }
                if (!isInitialized) return null;
                if (invocationSeed == 0) {
                    // the holder itself is not an array, so this cast fails
                    return (Object[]) (Object) this;
                }
                if (((Object[]) ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this)).length == 1) {
                    return ((Object[]) ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this))[0];
                }
                return ReflectionHelper.field(1981397661950680829L, invocationSeed).get(this);
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean setProperty(long invocationSeed, String propertyName, String value) {
        try {
            try {
                boolean scrambleFlag = Environment.scrambleFlag();
                int depth = ReflectionHelper.field(6955774634258956220L, invocationSeed).getInt(this);
                if (invocationSeed > 0 && !scrambleFlag) return (depth & 1) != 0;
                if (depth != (scrambleFlag ? 1 : 0) || propertyName == null) return true;
                int nesting = ReflectionHelper.field(6955690565840465518L, invocationSeed).getInt(this);
                if (!scrambleFlag) return (nesting & 1) != 0;
                if (nesting != 2) return true;
                if (propertyName.equals(ProductPropertyHolder.decrypt(-531619920 - 24518, -531619920 - 11153, (int) invocationSeed))) {
                    Object productProperty = ReflectionHelper.field(6955377532504813921L, invocationSeed).get(this);
                    Object[] arguments = ReflectionHelper.arguments(value);
                    Method matches = ReflectionHelper.method(7444582461137796268L, invocationSeed);
                    boolean productMatches;
                    try {
                        productMatches = ((Boolean) matches.invoke(productProperty, arguments)).booleanValue();
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (productMatches) {
                        ReflectionHelper.field(6955668133397430665L, invocationSeed).setBoolean(this, true);
                    }
                }
                for (int i = 0; i < ((ArgumentSource[]) ReflectionHelper.field(6953727128708725687L, invocationSeed).get(this)).length; i++) {
                    Object matched = ReflectionHelper.field(6953727128708725687L, invocationSeed).get(this);
                    if (invocationSeed > 0) {
                        ArgumentSource property = ((ArgumentSource[]) matched)[i];
                        Object[] arguments = ReflectionHelper.arguments(propertyName);
                        Method matches = ReflectionHelper.method(7444582461137796268L, invocationSeed);
                        try {
                            matched = matches.invoke(property, arguments);
                        }
                        catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // with a non-positive seed the property array itself reaches this cast and fails
                    if (((Boolean) matched).booleanValue()) {
                        ((Object[]) ReflectionHelper.field(6955582964762305797L, invocationSeed).get(this))[i] = value;
                    }
                }
                return true;
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean acquire(String productCode, long invocationSeed) {
        try {
            try {
                boolean conditionFlag = Environment.conditionFlag();
                boolean equals = ProductPropertyHolder.decrypt(52428000 - (char) -27875, -52428000 - -(char) -29415, (int) invocationSeed).equals(productCode);
                if (conditionFlag) return equals;
                if (!equals) return false;
                int depth = ReflectionHelper.field(-5282756731905136236L, invocationSeed).getInt(this) + 1;
                ReflectionHelper.field(-5282756731905136236L, invocationSeed).setInt(this, depth);
                return true;
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean release(String productCode, long invocationSeed) {
        try {
            try {
                boolean conditionFlag = Environment.conditionFlag();
                boolean equals = ProductPropertyHolder.decrypt(794808480 + (char) -2002, 794939550 - (char) -10816, (int) invocationSeed).equals(productCode);
                if (conditionFlag) return equals;
                if (!equals) return true;
                int depth = ReflectionHelper.field(1702881784632576154L, invocationSeed).getInt(this) - 1;
                ReflectionHelper.field(1702881784632576154L, invocationSeed).setInt(this, depth);
                return true;
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean canRelease(String productCode, long invocationSeed) {
        try {
            try {
                boolean conditionFlag = Environment.conditionFlag();
                if (invocationSeed > 0 && !conditionFlag) {
                    int nesting = ReflectionHelper.field(-61090062142836273L, invocationSeed).getInt(this) + 1;
                    ReflectionHelper.field(-61090062142836273L, invocationSeed).setInt(this, nesting);
                    if (productCode != null) return false;
                }
                int depth = ReflectionHelper.field(-61214815041691619L, invocationSeed).getInt(this);
                if (conditionFlag) return depth <= 1;
                if (depth > 1) return false;
                return ReflectionHelper.field(-61090062142836273L, invocationSeed).getInt(this) <= 2;
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean clearValues(@Nullable long invocationSeed, @Nullable String name) {
        try {
            try {
                boolean scrambleFlag = Environment.scrambleFlag();
                boolean result = true;
                try {
                    if (name == null) {
                        int depth = ReflectionHelper.field(3757004731089169176L, invocationSeed).getInt(this);
                        if (!scrambleFlag) {
                            result = (depth & 1) != 0;
                        } else if (depth == 1 && ReflectionHelper.field(3757124138508073674L, invocationSeed).getInt(this) == 2) {
                            if (ReflectionHelper.field(3756864761293034797L, invocationSeed).getBoolean(this)) {
                                result = false;
                            } else {
                                for (int i = 0; i < ((Object[]) ReflectionHelper.field(3756949947049521569L, invocationSeed).get(this)).length; i++) {
                                    ((Object[]) ReflectionHelper.field(3756949947049521569L, invocationSeed).get(this))[i] = null;
                                    if (invocationSeed <= 0) {
                                        // leaves without decrementing the nesting counter
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Throwable throwable) {
                    int nesting = ReflectionHelper.field(3757124138508073674L, invocationSeed).getInt(this) - 1;
                    ReflectionHelper.field(3757124138508073674L, invocationSeed).setInt(this, nesting);
                    throw throwable;
                }
                int nesting = ReflectionHelper.field(3757124138508073674L, invocationSeed).getInt(this) - 1;
                ReflectionHelper.field(3757124138508073674L, invocationSeed).setInt(this, nesting);
                return result;
            }
            catch (LicenseException licenseException) {
                throw ProductPropertyHolder.passThrough(licenseException);
            }
        }
        catch (Throwable undeclared) {
            throw ProductPropertyHolder.rethrowUnchecked(undeclared);
        }
    }

    /** Decodes and caches one entry of the string table. */
    private static String decrypt(int index, int key, int salt) {
        int slot = (index ^ salt ^ 0xFFFFDBE1) & 0xFFFF;
        if (decryptedStrings[slot] != null) return decryptedStrings[slot];
        char[] chars = encryptedStrings[slot].toCharArray();
        int shift;
        switch (chars[0] & 0xFF) {
            case 0: {
                shift = 1;
                break;
            }
            case 1: {
                shift = 227;
                break;
            }
            case 2: {
                shift = 195;
                break;
            }
            case 3: {
                shift = 135;
                break;
            }
            case 4: {
                shift = 136;
                break;
            }
            case 5: {
                shift = 172;
                break;
            }
            case 6: {
                shift = 200;
                break;
            }
            case 7: {
                shift = 156;
                break;
            }
            case 8: {
                shift = 212;
                break;
            }
            case 9: {
                shift = 106;
                break;
            }
            case 10: {
                shift = 168;
                break;
            }
            case 11: {
                shift = 134;
                break;
            }
            case 12: {
                shift = 237;
                break;
            }
            case 13: {
                shift = 216;
                break;
            }
            case 14: {
                shift = 249;
                break;
            }
            case 15: {
                shift = 49;
                break;
            }
            case 16: {
                shift = 83;
                break;
            }
            case 17: {
                shift = 255;
                break;
            }
            case 18: {
                shift = 66;
                break;
            }
            case 19: {
                shift = 67;
                break;
            }
            case 20: {
                shift = 131;
                break;
            }
            case 21: {
                shift = 206;
                break;
            }
            case 22: {
                shift = 11;
                break;
            }
            case 23: {
                shift = 254;
                break;
            }
            case 24: {
                shift = 153;
                break;
            }
            case 25: {
                shift = 29;
                break;
            }
            case 26: {
                shift = 22;
                break;
            }
            case 27: {
                shift = 101;
                break;
            }
            case 28: {
                shift = 142;
                break;
            }
            case 29: {
                shift = 12;
                break;
            }
            case 30: {
                shift = 224;
                break;
            }
            case 31: {
                shift = 99;
                break;
            }
            case 32: {
                shift = 7;
                break;
            }
            case 33: {
                shift = 37;
                break;
            }
            case 34: {
                shift = 183;
                break;
            }
            case 35: {
                shift = 117;
                break;
            }
            case 36: {
                shift = 112;
                break;
            }
            case 37: {
                shift = 222;
                break;
            }
            case 38: {
                shift = 197;
                break;
            }
            case 39: {
                shift = 159;
                break;
            }
            case 40: {
                shift = 165;
                break;
            }
            case 41: {
                shift = 240;
                break;
            }
            case 42: {
                shift = 155;
                break;
            }
            case 43: {
                shift = 230;
                break;
            }
            case 44: {
                shift = 167;
                break;
            }
            case 45: {
                shift = 52;
                break;
            }
            case 46: {
                shift = 169;
                break;
            }
            case 47: {
                shift = 35;
                break;
            }
            case 48: {
                shift = 87;
                break;
            }
            case 49: {
                shift = 125;
                break;
            }
            case 50: {
                shift = 226;
                break;
            }
            case 51: {
                shift = 74;
                break;
            }
            case 52: {
                shift = 68;
                break;
            }
            case 53: {
                shift = 190;
                break;
            }
            case 54: {
                shift = 36;
                break;
            }
            case 55: {
                shift = 111;
                break;
            }
            case 56: {
                shift = 176;
                break;
            }
            case 57: {
                shift = 21;
                break;
            }
            case 58: {
                shift = 75;
                break;
            }
            case 59: {
                shift = 109;
                break;
            }
            case 60: {
                shift = 188;
                break;
            }
            case 61: {
                shift = 121;
                break;
            }
            case 62: {
                shift = 158;
                break;
            }
            case 63: {
                shift = 16;
                break;
            }
            case 64: {
                shift = 70;
                break;
            }
            case 65: {
                shift = 143;
                break;
            }
            case 66: {
                shift = 174;
                break;
            }
            case 67: {
                shift = 187;
                break;
            }
            case 68: {
                shift = 79;
                break;
            }
            case 69: {
                shift = 192;
                break;
            }
            case 70: {
                shift = 242;
                break;
            }
            case 71: {
                shift = 154;
                break;
            }
            case 72: {
                shift = 189;
                break;
            }
            case 73: {
                shift = 124;
                break;
            }
            case 74: {
                shift = 122;
                break;
            }
            case 75: {
                shift = 253;
                break;
            }
            case 76: {
                shift = 24;
                break;
            }
            case 77: {
                shift = 218;
                break;
            }
            case 78: {
                shift = 186;
                break;
            }
            case 79: {
                shift = 129;
                break;
            }
            case 80: {
                shift = 116;
                break;
            }
            case 81: {
                shift = 148;
                break;
            }
            case 82: {
                shift = 207;
                break;
            }
            case 83: {
                shift = 103;
                break;
            }
            case 84: {
                shift = 31;
                break;
            }
            case 85: {
                shift = 88;
                break;
            }
            case 86: {
                shift = 191;
                break;
            }
            case 87: {
                shift = 56;
                break;
            }
            case 88: {
                shift = 114;
                break;
            }
            case 89: {
                shift = 32;
                break;
            }
            case 90: {
                shift = 55;
                break;
            }
            case 91: {
                shift = 39;
                break;
            }
            case 92: {
                shift = 162;
                break;
            }
            case 93: {
                shift = 229;
                break;
            }
            case 94: {
                shift = 113;
                break;
            }
            case 95: {
                shift = 233;
                break;
            }
            case 96: {
                shift = 205;
                break;
            }
            case 97: {
                shift = 210;
                break;
            }
            case 98: {
                shift = 235;
                break;
            }
            case 99: {
                shift = 204;
                break;
            }
            case 100: {
                shift = 252;
                break;
            }
            case 101: {
                shift = 217;
                break;
            }
            case 102: {
                shift = 246;
                break;
            }
            case 103: {
                shift = 89;
                break;
            }
            case 104: {
                shift = 19;
                break;
            }
            case 105: {
                shift = 138;
                break;
            }
            case 106: {
                shift = 177;
                break;
            }
            case 107: {
                shift = 160;
                break;
            }
            case 108: {
                shift = 120;
                break;
            }
            case 109: {
                shift = 8;
                break;
            }
            case 110: {
                shift = 248;
                break;
            }
            case 111: {
                shift = 161;
                break;
            }
            case 112: {
                shift = 232;
                break;
            }
            case 113: {
                shift = 104;
                break;
            }
            case 114: {
                shift = 152;
                break;
            }
            case 115: {
                shift = 40;
                break;
            }
            case 116: {
                shift = 209;
                break;
            }
            case 117: {
                shift = 236;
                break;
            }
            case 118: {
                shift = 44;
                break;
            }
            case 119: {
                shift = 163;
                break;
            }
            case 120: {
                shift = 214;
                break;
            }
            case 121: {
                shift = 215;
                break;
            }
            case 122: {
                shift = 247;
                break;
            }
            case 123: {
                shift = 26;
                break;
            }
            case 124: {
                shift = 223;
                break;
            }
            case 125: {
                shift = 72;
                break;
            }
            case 126: {
                shift = 78;
                break;
            }
            case 127: {
                shift = 201;
                break;
            }
            case 128: {
                shift = 225;
                break;
            }
            case 129: {
                shift = 58;
                break;
            }
            case 130: {
                shift = 196;
                break;
            }
            case 131: {
                shift = 211;
                break;
            }
            case 132: {
                shift = 203;
                break;
            }
            case 133: {
                shift = 43;
                break;
            }
            case 134: {
                shift = 2;
                break;
            }
            case 135: {
                shift = 139;
                break;
            }
            case 136: {
                shift = 123;
                break;
            }
            case 137: {
                shift = 51;
                break;
            }
            case 138: {
                shift = 137;
                break;
            }
            case 139: {
                shift = 102;
                break;
            }
            case 140: {
                shift = 243;
                break;
            }
            case 141: {
                shift = 94;
                break;
            }
            case 142: {
                shift = 59;
                break;
            }
            case 143: {
                shift = 127;
                break;
            }
            case 144: {
                shift = 110;
                break;
            }
            case 145: {
                shift = 128;
                break;
            }
            case 146: {
                shift = 150;
                break;
            }
            case 147: {
                shift = 80;
                break;
            }
            case 148: {
                shift = 76;
                break;
            }
            case 149: {
                shift = 107;
                break;
            }
            case 150: {
                shift = 53;
                break;
            }
            case 151: {
                shift = 144;
                break;
            }
            case 152: {
                shift = 171;
                break;
            }
            case 153: {
                shift = 64;
                break;
            }
            case 154: {
                shift = 0;
                break;
            }
            case 155: {
                shift = 105;
                break;
            }
            case 156: {
                shift = 238;
                break;
            }
            case 157: {
                shift = 181;
                break;
            }
            case 158: {
                shift = 126;
                break;
            }
            case 159: {
                shift = 170;
                break;
            }
            case 160: {
                shift = 34;
                break;
            }
            case 161: {
                shift = 199;
                break;
            }
            case 162: {
                shift = 213;
                break;
            }
            case 163: {
                shift = 71;
                break;
            }
            case 164: {
                shift = 38;
                break;
            }
            case 165: {
                shift = 179;
                break;
            }
            case 166: {
                shift = 245;
                break;
            }
            case 167: {
                shift = 17;
                break;
            }
            case 168: {
                shift = 239;
                break;
            }
            case 169: {
                shift = 219;
                break;
            }
            case 170: {
                shift = 193;
                break;
            }
            case 171: {
                shift = 60;
                break;
            }
            case 172: {
                shift = 15;
                break;
            }
            case 173: {
                shift = 69;
                break;
            }
            case 174: {
                shift = 91;
                break;
            }
            case 175: {
                shift = 231;
                break;
            }
            case 176: {
                shift = 100;
                break;
            }
            case 177: {
                shift = 48;
                break;
            }
            case 178: {
                shift = 28;
                break;
            }
            case 179: {
                shift = 63;
                break;
            }
            case 180: {
                shift = 82;
                break;
            }
            case 181: {
                shift = 234;
                break;
            }
            case 182: {
                shift = 119;
                break;
            }
            case 183: {
                shift = 45;
                break;
            }
            case 184: {
                shift = 42;
                break;
            }
            case 185: {
                shift = 130;
                break;
            }
            case 186: {
                shift = 61;
                break;
            }
            case 187: {
                shift = 149;
                break;
            }
            case 188: {
                shift = 90;
                break;
            }
            case 189: {
                shift = 84;
                break;
            }
            case 190: {
                shift = 241;
                break;
            }
            case 191: {
                shift = 65;
                break;
            }
            case 192: {
                shift = 41;
                break;
            }
            case 193: {
                shift = 30;
                break;
            }
            case 194: {
                shift = 202;
                break;
            }
            case 195: {
                shift = 3;
                break;
            }
            case 196: {
                shift = 208;
                break;
            }
            case 197: {
                shift = 77;
                break;
            }
            case 198: {
                shift = 86;
                break;
            }
            case 199: {
                shift = 96;
                break;
            }
            case 200: {
                shift = 157;
                break;
            }
            case 201: {
                shift = 46;
                break;
            }
            case 202: {
                shift = 228;
                break;
            }
            case 203: {
                shift = 141;
                break;
            }
            case 204: {
                shift = 182;
                break;
            }
            case 205: {
                shift = 6;
                break;
            }
            case 206: {
                shift = 132;
                break;
            }
            case 207: {
                shift = 173;
                break;
            }
            case 208: {
                shift = 5;
                break;
            }
            case 209: {
                shift = 18;
                break;
            }
            case 210: {
                shift = 57;
                break;
            }
            case 211: {
                shift = 251;
                break;
            }
            case 212: {
                shift = 93;
                break;
            }
            case 213: {
                shift = 166;
                break;
            }
            case 214: {
                shift = 184;
                break;
            }
            case 215: {
                shift = 92;
                break;
            }
            case 216: {
                shift = 47;
                break;
            }
            case 217: {
                shift = 14;
                break;
            }
            case 218: {
                shift = 73;
                break;
            }
            case 219: {
                shift = 118;
                break;
            }
            case 220: {
                shift = 115;
                break;
            }
            case 221: {
                shift = 178;
                break;
            }
            case 222: {
                shift = 146;
                break;
            }
            case 223: {
                shift = 164;
                break;
            }
            case 224: {
                shift = 13;
                break;
            }
            case 225: {
                shift = 9;
                break;
            }
            case 226: {
                shift = 108;
                break;
            }
            case 227: {
                shift = 10;
                break;
            }
            case 228: {
                shift = 133;
                break;
            }
            case 229: {
                shift = 147;
                break;
            }
            case 230: {
                shift = 50;
                break;
            }
            case 231: {
                shift = 85;
                break;
            }
            case 232: {
                shift = 185;
                break;
            }
            case 233: {
                shift = 98;
                break;
            }
            case 234: {
                shift = 20;
                break;
            }
            case 235: {
                shift = 220;
                break;
            }
            case 236: {
                shift = 62;
                break;
            }
            case 237: {
                shift = 198;
                break;
            }
            case 238: {
                shift = 250;
                break;
            }
            case 239: {
                shift = 194;
                break;
            }
            case 240: {
                shift = 151;
                break;
            }
            case 241: {
                shift = 25;
                break;
            }
            case 242: {
                shift = 221;
                break;
            }
            case 243: {
                shift = 140;
                break;
            }
            case 244: {
                shift = 175;
                break;
            }
            case 245: {
                shift = 95;
                break;
            }
            case 246: {
                shift = 244;
                break;
            }
            case 247: {
                shift = 23;
                break;
            }
            case 248: {
                shift = 54;
                break;
            }
            case 249: {
                shift = 81;
                break;
            }
            case 250: {
                shift = 180;
                break;
            }
            case 251: {
                shift = 27;
                break;
            }
            case 252: {
                shift = 33;
                break;
            }
            case 253: {
                shift = 97;
                break;
            }
            case 254: {
                shift = 4;
                break;
            }
            default: {
                shift = 145;
            }
        }
        int offset = shift;
        int lowByte = (key ^ salt) & 0xFF;
        int evenKey = lowByte - offset;
        if (evenKey < 0) {
            evenKey += 256;
        }
        int highByte = ((key ^ salt) & 0xFFFF) >>> 8;
        int oddKey = highByte - offset;
        if (oddKey < 0) {
            oddKey += 256;
        }
        int pos = 0;
        while (pos < chars.length) {
            if (pos % 2 == 0) {
                int evenPos = pos;
                chars[evenPos] = (char)(chars[evenPos] ^ evenKey);
                evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[pos];
                evenKey &= 0xFF;
            } else {
                int oddPos = pos;
                chars[oddPos] = (char)(chars[oddPos] ^ oddKey);
                oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[pos];
                oddKey &= 0xFF;
            }
            ++pos;
        }
        decryptedStrings[slot] = new String(chars).intern();
        return decryptedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        String[] table = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 35;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 43;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (60 ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            // each following chunk is prefixed by its length
            chunkLength = packed.charAt(position);
        }
        encryptedStrings = table;
        decryptedStrings = new String[3];
    }
}
