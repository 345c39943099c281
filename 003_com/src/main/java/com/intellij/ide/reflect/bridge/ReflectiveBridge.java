package com.intellij.ide.reflect.bridge;

import com.intellij.ide.remote.session2.PanelController;
import com.intellij.ide.remote.session2.LinkActions;
import com.intellij.ide.remote.session2.Presenter;
import com.intellij.ide.remote.session2.ItemIndex;
import com.intellij.ide.remote.session.model.ActionTarget;
import com.intellij.ide.remote.session2.Subscription;
import com.intellij.ide.remote.session2.ItemGroup;
import com.intellij.ide.remote.session2.BannerContext;
import com.intellij.ide.remote.session.model.BannerNode;
import com.intellij.ide.remote.session.model.BannerSection;
import com.intellij.ide.remote.session2.SharingSession;
import com.intellij.ide.remote.session2.Host;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.remote.session2.BannerModel;
import com.intellij.ide.remote.session2.Notifiable;
import com.intellij.ide.remote.session2.LeafItem;
import com.intellij.ide.remote.api.RemoteHandle;
import com.intellij.ide.remote.api.RemoteTarget;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReflectiveBridge<M extends BannerModel> implements BannerModel
{
    protected final M delegate;

    // Decodes the packed string table into encodedStrings.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '*';
        int offset = -1;
        setInitialized(true);

        outer:
        while (true) {
            int key = 68;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int mode = -1;

            while (true) {
                char[] chars = chunk.toCharArray();
                int position = 0;

                do {
                    int mask;
                    switch (position % 7) {
                        case 0:
                            mask = 88;
                            break;
                        case 1:
                            mask = 83;
                            break;
                        case 2:
                            mask = 24;
                            break;
                        case 3:
                            mask = 25;
                            break;
                        case 4:
                            mask = 27;
                            break;
                        case 5:
                            mask = 71;
                            break;
                        default:
                            mask = 95;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (key ^ mask));
                    position++;
                } while (position < chars.length);

                String value = new String(chars).intern();
                decoded[count++] = value;

                if (mode == 0) {
                    if ((offset += chunkLength) >= packedLength) {
                        encodedStrings = decoded;
                        decodedCache = new String[4];
                        break outer;
                    }
                    chunkLength = packed.charAt(offset);
                }
                else {
                    if ((offset += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(offset);
                        continue outer;
                    }
                    packed = "";
                    packedLength = "".length();
                    chunkLength = '\t';
                    offset = -1;
                }

                key = 81;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }

    protected ReflectiveBridge(M delegate)
    {
        this.delegate = delegate;
    }

    public BannerModel resolveTarget(long slot, char salt)
    {
        try {
            return (BannerModel) ReflectionHelper.field(6487045548950375635L, slot << 16 | (long) salt << 48 >>> 48).get(this);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long seed)
    {
        boolean initialized = isInitialized();
        AWTEvent event      = EventQueue.getCurrentEvent();

        return initialized ? (event instanceof ActionEvent ? (ActionEvent) event : null) : (ActionEvent) event;
    }

    @Override
    @NotNull public BannerLevel invokeReturningValue(long seed)
    {
        try {
            long network = seed ^ 0;
            Object owner = ReflectionHelper.field(7979207462829324398L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(network);

            Method handler = ReflectionHelper.method(7624598329157066348L, seed);
            BannerLevel result;

            try {
                result = (BannerLevel) (handler.invoke(owner, arguments));
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            BannerLevel value = (BannerLevel) result;

            if (seed <= 0L || value != null) {
                return value;
            }

            Object[] errorArguments = ReflectionHelper.args(0);
            Method errorHandler = ReflectionHelper.method(7988308675583759165L, seed);

            try {
                errorHandler.invoke(null, errorArguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return value;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull protected RemoteHandle resolveStaticField(long seed)
    {
        try {
            long network = seed ^ 0x30e245c2144aL;
            int[] bridge;
            bridge = (int[]) ReflectionHelper.field(8833462905230098778L, seed).get(null);

            Object[] arguments = ReflectionHelper.args(network);

            Method handler = ReflectionHelper.method(8833397367030672605L, seed);
            Object result;

            try {
                result = handler.invoke(this, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final BannerLevel level = (BannerLevel) result;

            RemoteHandle handle;

            switch (bridge[level.ordinal()]) {
                case 1:
                    Object first = ReflectionHelper.field(9064775422666451581L, seed).get(null);
                    handle = (RemoteHandle) first;

                    break;

                case 2:
                    Object second = ReflectionHelper.field(8952833455216480055L, seed).get(null);
                    handle = (RemoteHandle) second;

                    break;

                default:
                    throw new IncompatibleClassChangeError();
            }

            if (seed <= 0L || handle != null) {
                return handle;
            }

            Object[] errorArguments = ReflectionHelper.args(1);
            Method errorHandler = ReflectionHelper.method(8833279093359593335L, seed);

            try {
                errorHandler.invoke(null, errorArguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return handle;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable public RemoteTarget invokeStaticFactory(long seed)
    {
        try {
            Object granularity = null;
            Object handle = ReflectionHelper.field(-388727379258839985L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(handle, seed ^ 0x687a40c5e3e9L);

            Method handler = ReflectionHelper.method(-385782683505934306L, seed);
            RemoteTarget marker;

            try {
                marker = (RemoteTarget) (handler.invoke(granularity, arguments));
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return marker;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable protected static RemoteTarget adaptTo(@Nullable BannerModel synchronization, long param)
    {
        try {
            long network = param ^ 0x76cc76fc5fL;
            long packed  = param ^ 0;
            boolean loading = isInitialized();

            // Each stage returns its constant when the type tested by the previous stage matched.
            boolean matches = synchronization instanceof ActionTarget;

            if (loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(1809047608606902654L, param).get(null);
                }
                matches = synchronization instanceof LeafItem;
            }

            if (param >= 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2293734667726352281L, param).get(null);
                }
                matches = synchronization instanceof ItemGroup;
            }

            if (param >= 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2293859446669767674L, param).get(null);
                }
                matches = synchronization instanceof ItemIndex;
            }

            if (param >= 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2293859446669767674L, param).get(null);
                }
                matches = synchronization instanceof LinkActions;
            }

            if (param > 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(1808992281321109026L, param).get(null);
                }
                matches = synchronization instanceof Presenter;
            }

            if (param >= 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2293802143488563251L, param).get(null);
                }
                matches = synchronization instanceof BannerNode;
            }

            if (param > 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(1809134053321451684L, param).get(null);
                }
                matches = synchronization instanceof SharingSession;
            }

            if (param > 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2183836765843398083L, param).get(null);
                }
                matches = synchronization instanceof PanelController;
            }

            if (param >= 0L && loading) {
                if (matches) {
                    return (RemoteTarget) ReflectionHelper.field(2183836765843398083L, param).get(null);
                }
                matches = synchronization instanceof Notifiable;
            }

            BannerModel target;
            target = (BannerModel) synchronization;

            if (param > 0L && loading) {
                if (matches) {
                    Object[] childArguments = ReflectionHelper.args(ReflectionHelper.field(2264236556972313371L, param).get(null), network);

                    Method childGetter = ReflectionHelper.method(2272838273751690296L, param);
                    Object child;

                    try {
                        child = childGetter.invoke(target, childArguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] adaptArguments = ReflectionHelper.args((BannerModel) child, packed);
                    Method adapter = ReflectionHelper.method(1822837220141442039L, param);

                    try {
                        return (RemoteTarget) adapter.invoke(null, adaptArguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = synchronization instanceof BannerSection;
            }

            Object bridge;
            bridge = target;

            resolve: {
                if (!loading) {
                    break resolve;
                }

                if (matches) {
                    Object[] childArguments = ReflectionHelper.args(ReflectionHelper.field(2222071451135518653L, param).get(null), network);

                    Method childGetter = ReflectionHelper.method(2272838273751690296L, param);
                    Object child;

                    try {
                        child = childGetter.invoke(target, childArguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] adaptArguments = ReflectionHelper.args((BannerModel) child, packed);
                    Method adapter = ReflectionHelper.method(1822837220141442039L, param);

                    try {
                        return (RemoteTarget) adapter.invoke(null, adaptArguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if (param < 0L) {
                    return (RemoteTarget) bridge;
                }

                matches = bridge instanceof Host;
            }

            if (!matches) {
                return null;
            }

            Object[] childArguments = ReflectionHelper.args(ReflectionHelper.field(2268506085258017545L, param).get(null), network);

            Method childGetter = ReflectionHelper.method(2272838273751690296L, param);
            Object child;

            try {
                child = childGetter.invoke(target, childArguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            bridge = (BannerModel) child;

            Object[] adaptArguments = ReflectionHelper.args(bridge, packed);
            Method adapter = ReflectionHelper.method(1822837220141442039L, param);
            Object adapted;

            try {
                adapted = adapter.invoke(null, adaptArguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (RemoteTarget) adapted;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public void setViaReflection(BannerContext context, long seed, Object value)
    {
        try {
            long packed = seed ^ 0;
            Object owner = ReflectionHelper.field(-6231714585446924463L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(context, packed, value);

            Method handler = ReflectionHelper.method(-5804669318203076054L, seed);

            try {
                handler.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public Object getViaReflection(BannerContext context, long seed)
    {
        try {
            long packed = seed ^ 0;
            Object owner = ReflectionHelper.field(-1932995804767849479L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(context, packed);

            Method handler = ReflectionHelper.method(-2029506973781241753L, seed);
            Object result;

            try {
                result = handler.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Object) (result);

        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public Subscription invokeWithFunction(BannerContext consumer, BannerContext linkAttachment, long seed, char icon, Function presentationModel)
    {
        try {
            long pack1 = seed << 16 | (long) icon << 48 >>> 48;
            long pack2 = pack1 ^ 0;
            long pack3 = pack2 >>> 16;
            char pack4 = (char) (pack2 << 48 >>> 48);
            Object owner = ReflectionHelper.field(-5350375094450871446L, pack1).get(this);
            Object[] arguments = ReflectionHelper.args(consumer, linkAttachment, pack3, pack4, presentationModel);

            Method handler = ReflectionHelper.method(-5343189443446720870L, pack1);
            Object result;

            try {
                result = handler.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Subscription) (result);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public Subscription invokeWithBiFunction(BannerContext linkAttachment, BannerContext linkTemplate, BannerContext binder, BiFunction presentationModel, long seed)
    {
        try {
            long packed = seed ^ 0;
            Object owner = ReflectionHelper.field(6432742036804620176L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(linkAttachment, linkTemplate, binder, presentationModel, packed);

            Method handler = ReflectionHelper.method(6423076995857290644L, seed);
            Object result;

            try {
                result = handler.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Subscription) (result);

        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public Subscription invokeWithConsumer(BannerContext context, Consumer handler, long seed)
    {
        try {
            long packed = seed ^ 0;
            Object owner = ReflectionHelper.field(-640365057377508919L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(context, handler, packed);

            Method target = ReflectionHelper.method(-1016015314810571338L, seed);
            Object result;

            try {
                result = target.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Subscription) (result);

        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public Subscription invokeWithConsumerArg(BannerContext linkAttachment, BannerContext linkTemplate, long seed, Consumer handler)
    {
        try {
            long packed = seed ^ 0;
            Object owner = ReflectionHelper.field(6132948156662694857L, seed).get(this);
            Object[] arguments = ReflectionHelper.args(linkAttachment, linkTemplate, packed, handler);

            Method target = ReflectionHelper.method(5987776350377439755L, seed);
            Object result;

            try {
                result = target.invoke(owner, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Subscription) (result);

        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private static void throwFormattedError(int code)
    {
        long seed = 89874685467750L;
        boolean loading = isUninitialized();

        String reason = decodeString(-1800115380 - 28835, -1800115380 + -(char) -13850, (int) seed);
        Object[] arguments = new Object[2];
        arguments[0] = decodeString(-1800115380 - 28836, 1800115380 + (char) -10856, (int) seed);

        if (!loading) {
            if (code == 1) {
                arguments[1] = decodeString(-1800115380 - 28834, 1800115380 + (char) -18971, (int) seed);
            }
            else {
                arguments[1] = decodeString(-1800115380 - 28833, -1800115380 + -(char) -6546, (int) seed);
            }
        }

        throw new IllegalStateException(
            String.format(reason, arguments)
        );
    }

    public static void setInitialized(boolean initialized)
    {
        ReflectiveBridge.initialized = initialized;
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    public static boolean isUninitialized()
    {
        boolean initialized;

        if (!isInitialized()) {
            initialized = true;
        }
        else {
            initialized = false;
        }

        return initialized;
    }

    private static boolean initialized;

    // Decodes and caches one entry of the string table.
    private static String decodeString(int shift, int salt, int seed)
    {
        int index = shift ^ seed ^ 0x66cf;
        index &= 0xffff;

        if (decodedCache[index] == null) {
            String s = encodedStrings[index];
            char[] data = s.toCharArray();

            int key0;
            char c = data[0];

            switch (c & 0xff) {
                case 0:
                    key0 = 157;
                    break;
                case 1:
                    key0 = 129;
                    break;
                case 2:
                    key0 = 144;
                    break;
                case 3:
                    key0 = 0;
                    break;
                case 4:
                    key0 = 77;
                    break;
                case 5:
                    key0 = 172;
                    break;
                case 6:
                    key0 = 4;
                    break;
                case 7:
                    key0 = 178;
                    break;
                case 8:
                    key0 = 164;
                    break;
                case 9:
                    key0 = 32;
                    break;
                case 10:
                    key0 = 7;
                    break;
                case 11:
                    key0 = 17;
                    break;
                case 12:
                    key0 = 76;
                    break;
                case 13:
                    key0 = 30;
                    break;
                case 14:
                    key0 = 102;
                    break;
                case 15:
                    key0 = 221;
                    break;
                case 16:
                    key0 = 48;
                    break;
                case 17:
                    key0 = 239;
                    break;
                case 18:
                    key0 = 43;
                    break;
                case 19:
                    key0 = 169;
                    break;
                case 20:
                    key0 = 251;
                    break;
                case 21:
                    key0 = 205;
                    break;
                case 22:
                    key0 = 74;
                    break;
                case 23:
                    key0 = 253;
                    break;
                case 24:
                    key0 = 53;
                    break;
                case 25:
                    key0 = 112;
                    break;
                case 26:
                    key0 = 152;
                    break;
                case 27:
                    key0 = 166;
                    break;
                case 28:
                    key0 = 177;
                    break;
                case 29:
                    key0 = 29;
                    break;
                case 30:
                    key0 = 35;
                    break;
                case 31:
                    key0 = 2;
                    break;
                case 32:
                    key0 = 185;
                    break;
                case 33:
                    key0 = 80;
                    break;
                case 34:
                    key0 = 181;
                    break;
                case 35:
                    key0 = 16;
                    break;
                case 36:
                    key0 = 95;
                    break;
                case 37:
                    key0 = 100;
                    break;
                case 38:
                    key0 = 242;
                    break;
                case 39:
                    key0 = 72;
                    break;
                case 40:
                    key0 = 206;
                    break;
                case 41:
                    key0 = 94;
                    break;
                case 42:
                    key0 = 9;
                    break;
                case 43:
                    key0 = 11;
                    break;
                case 44:
                    key0 = 61;
                    break;
                case 45:
                    key0 = 59;
                    break;
                case 46:
                    key0 = 31;
                    break;
                case 47:
                    key0 = 184;
                    break;
                case 48:
                    key0 = 156;
                    break;
                case 49:
                    key0 = 188;
                    break;
                case 50:
                    key0 = 57;
                    break;
                case 51:
                    key0 = 209;
                    break;
                case 52:
                    key0 = 212;
                    break;
                case 53:
                    key0 = 130;
                    break;
                case 54:
                    key0 = 54;
                    break;
                case 55:
                    key0 = 96;
                    break;
                case 56:
                    key0 = 75;
                    break;
                case 57:
                    key0 = 110;
                    break;
                case 58:
                    key0 = 160;
                    break;
                case 59:
                    key0 = 194;
                    break;
                case 60:
                    key0 = 89;
                    break;
                case 61:
                    key0 = 204;
                    break;
                case 62:
                    key0 = 104;
                    break;
                case 63:
                    key0 = 14;
                    break;
                case 64:
                    key0 = 56;
                    break;
                case 65:
                    key0 = 64;
                    break;
                case 66:
                    key0 = 101;
                    break;
                case 67:
                    key0 = 52;
                    break;
                case 68:
                    key0 = 97;
                    break;
                case 69:
                    key0 = 81;
                    break;
                case 70:
                    key0 = 143;
                    break;
                case 71:
                    key0 = 38;
                    break;
                case 72:
                    key0 = 51;
                    break;
                case 73:
                    key0 = 49;
                    break;
                case 74:
                    key0 = 26;
                    break;
                case 75:
                    key0 = 138;
                    break;
                case 76:
                    key0 = 176;
                    break;
                case 77:
                    key0 = 237;
                    break;
                case 78:
                    key0 = 44;
                    break;
                case 79:
                    key0 = 83;
                    break;
                case 80:
                    key0 = 195;
                    break;
                case 81:
                    key0 = 111;
                    break;
                case 82:
                    key0 = 142;
                    break;
                case 83:
                    key0 = 73;
                    break;
                case 84:
                    key0 = 127;
                    break;
                case 85:
                    key0 = 203;
                    break;
                case 86:
                    key0 = 240;
                    break;
                case 87:
                    key0 = 222;
                    break;
                case 88:
                    key0 = 21;
                    break;
                case 89:
                    key0 = 60;
                    break;
                case 90:
                    key0 = 124;
                    break;
                case 91:
                    key0 = 174;
                    break;
                case 92:
                    key0 = 62;
                    break;
                case 93:
                    key0 = 175;
                    break;
                case 94:
                    key0 = 128;
                    break;
                case 95:
                    key0 = 114;
                    break;
                case 96:
                    key0 = 211;
                    break;
                case 97:
                    key0 = 18;
                    break;
                case 98:
                    key0 = 136;
                    break;
                case 99:
                    key0 = 179;
                    break;
                case 100:
                    key0 = 150;
                    break;
                case 101:
                    key0 = 159;
                    break;
                case 102:
                    key0 = 228;
                    break;
                case 103:
                    key0 = 71;
                    break;
                case 104:
                    key0 = 99;
                    break;
                case 105:
                    key0 = 131;
                    break;
                case 106:
                    key0 = 245;
                    break;
                case 107:
                    key0 = 249;
                    break;
                case 108:
                    key0 = 105;
                    break;
                case 109:
                    key0 = 126;
                    break;
                case 110:
                    key0 = 113;
                    break;
                case 111:
                    key0 = 243;
                    break;
                case 112:
                    key0 = 163;
                    break;
                case 113:
                    key0 = 153;
                    break;
                case 114:
                    key0 = 201;
                    break;
                case 115:
                    key0 = 214;
                    break;
                case 116:
                    key0 = 236;
                    break;
                case 117:
                    key0 = 254;
                    break;
                case 118:
                    key0 = 27;
                    break;
                case 119:
                    key0 = 5;
                    break;
                case 120:
                    key0 = 218;
                    break;
                case 121:
                    key0 = 22;
                    break;
                case 122:
                    key0 = 244;
                    break;
                case 123:
                    key0 = 90;
                    break;
                case 124:
                    key0 = 125;
                    break;
                case 125:
                    key0 = 10;
                    break;
                case 126:
                    key0 = 1;
                    break;
                case 127:
                    key0 = 132;
                    break;
                case 128:
                    key0 = 217;
                    break;
                case 129:
                    key0 = 3;
                    break;
                case 130:
                    key0 = 202;
                    break;
                case 131:
                    key0 = 88;
                    break;
                case 132:
                    key0 = 219;
                    break;
                case 133:
                    key0 = 168;
                    break;
                case 134:
                    key0 = 248;
                    break;
                case 135:
                    key0 = 106;
                    break;
                case 136:
                    key0 = 250;
                    break;
                case 137:
                    key0 = 189;
                    break;
                case 138:
                    key0 = 213;
                    break;
                case 139:
                    key0 = 15;
                    break;
                case 140:
                    key0 = 122;
                    break;
                case 141:
                    key0 = 69;
                    break;
                case 142:
                    key0 = 210;
                    break;
                case 143:
                    key0 = 149;
                    break;
                case 144:
                    key0 = 183;
                    break;
                case 145:
                    key0 = 79;
                    break;
                case 146:
                    key0 = 220;
                    break;
                case 147:
                    key0 = 24;
                    break;
                case 148:
                    key0 = 40;
                    break;
                case 149:
                    key0 = 151;
                    break;
                case 150:
                    key0 = 45;
                    break;
                case 151:
                    key0 = 85;
                    break;
                case 152:
                    key0 = 171;
                    break;
                case 153:
                    key0 = 91;
                    break;
                case 154:
                    key0 = 65;
                    break;
                case 155:
                    key0 = 241;
                    break;
                case 156:
                    key0 = 108;
                    break;
                case 157:
                    key0 = 229;
                    break;
                case 158:
                    key0 = 191;
                    break;
                case 159:
                    key0 = 33;
                    break;
                case 160:
                    key0 = 247;
                    break;
                case 161:
                    key0 = 170;
                    break;
                case 162:
                    key0 = 107;
                    break;
                case 163:
                    key0 = 215;
                    break;
                case 164:
                    key0 = 6;
                    break;
                case 165:
                    key0 = 207;
                    break;
                case 166:
                    key0 = 86;
                    break;
                case 167:
                    key0 = 200;
                    break;
                case 168:
                    key0 = 246;
                    break;
                case 169:
                    key0 = 140;
                    break;
                case 170:
                    key0 = 141;
                    break;
                case 171:
                    key0 = 208;
                    break;
                case 172:
                    key0 = 180;
                    break;
                case 173:
                    key0 = 139;
                    break;
                case 174:
                    key0 = 224;
                    break;
                case 175:
                    key0 = 158;
                    break;
                case 176:
                    key0 = 70;
                    break;
                case 177:
                    key0 = 123;
                    break;
                case 178:
                    key0 = 173;
                    break;
                case 179:
                    key0 = 232;
                    break;
                case 180:
                    key0 = 58;
                    break;
                case 181:
                    key0 = 230;
                    break;
                case 182:
                    key0 = 34;
                    break;
                case 183:
                    key0 = 187;
                    break;
                case 184:
                    key0 = 186;
                    break;
                case 185:
                    key0 = 148;
                    break;
                case 186:
                    key0 = 233;
                    break;
                case 187:
                    key0 = 41;
                    break;
                case 188:
                    key0 = 42;
                    break;
                case 189:
                    key0 = 231;
                    break;
                case 190:
                    key0 = 12;
                    break;
                case 191:
                    key0 = 146;
                    break;
                case 192:
                    key0 = 223;
                    break;
                case 193:
                    key0 = 50;
                    break;
                case 194:
                    key0 = 120;
                    break;
                case 195:
                    key0 = 63;
                    break;
                case 196:
                    key0 = 82;
                    break;
                case 197:
                    key0 = 84;
                    break;
                case 198:
                    key0 = 238;
                    break;
                case 199:
                    key0 = 13;
                    break;
                case 200:
                    key0 = 227;
                    break;
                case 201:
                    key0 = 252;
                    break;
                case 202:
                    key0 = 28;
                    break;
                case 203:
                    key0 = 255;
                    break;
                case 204:
                    key0 = 87;
                    break;
                case 205:
                    key0 = 199;
                    break;
                case 206:
                    key0 = 47;
                    break;
                case 207:
                    key0 = 67;
                    break;
                case 208:
                    key0 = 117;
                    break;
                case 209:
                    key0 = 226;
                    break;
                case 210:
                    key0 = 116;
                    break;
                case 211:
                    key0 = 55;
                    break;
                case 212:
                    key0 = 103;
                    break;
                case 213:
                    key0 = 137;
                    break;
                case 214:
                    key0 = 20;
                    break;
                case 215:
                    key0 = 36;
                    break;
                case 216:
                    key0 = 78;
                    break;
                case 217:
                    key0 = 198;
                    break;
                case 218:
                    key0 = 39;
                    break;
                case 219:
                    key0 = 119;
                    break;
                case 220:
                    key0 = 192;
                    break;
                case 221:
                    key0 = 92;
                    break;
                case 222:
                    key0 = 235;
                    break;
                case 223:
                    key0 = 118;
                    break;
                case 224:
                    key0 = 193;
                    break;
                case 225:
                    key0 = 196;
                    break;
                case 226:
                    key0 = 145;
                    break;
                case 227:
                    key0 = 234;
                    break;
                case 228:
                    key0 = 115;
                    break;
                case 229:
                    key0 = 121;
                    break;
                case 230:
                    key0 = 161;
                    break;
                case 231:
                    key0 = 68;
                    break;
                case 232:
                    key0 = 147;
                    break;
                case 233:
                    key0 = 135;
                    break;
                case 234:
                    key0 = 155;
                    break;
                case 235:
                    key0 = 197;
                    break;
                case 236:
                    key0 = 133;
                    break;
                case 237:
                    key0 = 167;
                    break;
                case 238:
                    key0 = 8;
                    break;
                case 239:
                    key0 = 225;
                    break;
                case 240:
                    key0 = 98;
                    break;
                case 241:
                    key0 = 19;
                    break;
                case 242:
                    key0 = 216;
                    break;
                case 243:
                    key0 = 109;
                    break;
                case 244:
                    key0 = 66;
                    break;
                case 245:
                    key0 = 46;
                    break;
                case 246:
                    key0 = 165;
                    break;
                case 247:
                    key0 = 162;
                    break;
                case 248:
                    key0 = 37;
                    break;
                case 249:
                    key0 = 190;
                    break;
                case 250:
                    key0 = 25;
                    break;
                case 251:
                    key0 = 23;
                    break;
                case 252:
                    key0 = 134;
                    break;
                case 253:
                    key0 = 182;
                    break;
                case 254:
                    key0 = 154;
                    break;
                default:
                    key0 = 93;
            }

            int key = key0;
            int k1 = (salt ^ seed) & 0xff;
            k1 -= key;

            if (k1 < 0) k1 += 256;

            int k2 = ((salt ^ seed) & 0xffff) >>> 8;
            k2 -= key;

            if (k2 < 0) k2 += 256;

            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] ^= k1;
                    k1 = (k1 >>> 3 | k1 << 5) ^ data[i];
                    k1 &= 0xff;
                }
                else {
                    data[i] ^= k2;
                    k2 = (k2 >>> 3 | k2 << 5) ^ data[i];
                    k2 &= 0xff;
                }
            }

            decodedCache[index] = new String(data).intern();
        }

        return decodedCache[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedCache;
}
